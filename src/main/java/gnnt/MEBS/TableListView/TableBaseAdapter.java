/*
 * Base adapter that builds and fills RowView rows. Subclasses supply the column count, head texts,
 * colors and per-cell binding, and getView applies them to a new or recycled row. The shared
 * mScrollX is applied to each row as it is bound, so rows keep the same horizontal offset while
 * the list scrolls vertically.
 */
package gnnt.MEBS.TableListView;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** 抽象的RowView适配器 */
public abstract class TableBaseAdapter extends BaseAdapter{

    /**
     * Converted to pixels in the constructor and applied as each row's minimum height.
     */
    private static final int DEFAULT_MIN_HEIGHT = 40;  //默认行视图最小高度（vp）

    protected Context mContext;
    //水平位置
    protected int mScrollX;

    //内部行视图最小高度
    private int mMinHeight;

    public TableBaseAdapter(Context context) {
        mContext = context;
        mMinHeight = TableListUtils.dip2px(mContext, DEFAULT_MIN_HEIGHT);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is cast to RowView, so any recycled view passed in must be a row this
        // adapter created.
        if (convertView == null){
            convertView = new RowView(mContext);
        }
        RowView rowView = (RowView) convertView;
        rowView.setMinimumHeight(mMinHeight);
        int cols = getColumnCount();
        rowView.setColumnCount(cols);

        String name = getNameText(position);
        String id = getIdText(position);
        // Empty values become "--", so rows bound here never have their ID line hidden by
        // RowView.setHeadText.
        rowView.setHeadText(TextUtils.isEmpty(name) ? "--" : name,
                TextUtils.isEmpty(id) ? "--" : id);
        rowView.setNameColor(getNameColor());
        rowView.setIdColor(getIdColor());

        for (int i = 0; i < cols; i++) {
            setColumnText(rowView.getColumnTextView(i), position, i);
        }

        //设置内部视图横向位置
        rowView.scrollContentTo(mScrollX);

        return convertView;
    }

    /**
     * 设置内部行视图的名称字体颜色
     *
     * @return 颜色值
     */
    public abstract int getNameColor();

    /**
     * 设置内部行视图的ID字体颜色
     *
     * @return 颜色值
     */
    public abstract int getIdColor();

    /**
     * 设置内部行视图的内容列ColumnView数量
     *
     * @return ColumnView个数
     */
    public abstract int getColumnCount();

    /**
     * 设置当前行视图的标题名称
     *
     * @param position 当前位置
     * @return 字符串
     */
    public abstract String getNameText(int position);

    /**
     * 设置当前行视图的标题编码或者ID
     *
     * @param position 当前位置
     * @return 字符串
     */
    public abstract String getIdText(int position);

    /**
     * 给内容列ColumnView绑定数据
     *
     * @param textView 内容列对应的textView
     * @param position 当前位置
     * @param column 当前内容列
     */
    public abstract void setColumnText(TextView textView, int position, int column);

    /**
     * Only stores the offset; rows already on screen keep their position until getView binds them
     * again.
     */
    public void setScrollX(int scrollX){
        mScrollX = scrollX;
    }
}
