package gnnt.MEBS.RHVListView;

import android.widget.TextView;

import java.util.Map;

/**
 * 列的 TextView 显示完数据后回调，由调用方再设置 TextView 的属性（如颜色）
 */
public interface IInvokeSetTextViewPro {
	/**
	 * @param position 行号
	 * @param data     该行数据（固定列调用时可能为 null）
	 * @param value    该列的值
	 * @param key      列名
	 * @param textView 显示该列的 TextView
	 */
	void setTextViewProperty(int position, Map<String, Object> data, Object value, String key, TextView textView);
}
