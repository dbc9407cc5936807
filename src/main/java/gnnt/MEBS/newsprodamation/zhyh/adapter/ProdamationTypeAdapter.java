/*
 * Adapter that shows a list of notice types with one name per row, inflating the row layout only
 * when the list view offers no recycled view.
 */
package gnnt.MEBS.newsprodamation.zhyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NoticeTypeResponseVO.NoticeTypeInfo;

import java.util.List;

/**
 * 公告类型筛选弹出框的列表适配器，每行显示一个类型名称
 */
public class ProdamationTypeAdapter extends BaseAdapter {
	private Context mContext;
	private List<NoticeTypeInfo> mTypeList;

	public ProdamationTypeAdapter(Context context, List<NoticeTypeInfo> typeList) {
		this.mContext = context;
		this.mTypeList = typeList;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getItem and getView are then never asked for a
		// position.
		return mTypeList != null ? mTypeList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mTypeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with the parent but attachToRoot false gives the row the parent's layout
			// params without adding it to the parent twice.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.np_prodamation_type_item, parent, false);
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.tv_name);
		nameView.setText(mTypeList.get(position).getName());
		return convertView;
	}
}
