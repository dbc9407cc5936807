/*
 * Backs a grid of notice types in which each cell shows a type name and its checked state. The
 * selection lives in the NoticeTypeInfoItem flags, not in the views. setCheckChanged flips one
 * flag and redraws, getView styles each cell from its flag, and getSelectedType reads the flags
 * back out.
 */
package gnnt.MEBS.newsprodamation.zhyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NoticeTypeResponseVO;

import java.util.ArrayList;
import java.util.List;

public class ProdamationSetTuisongTypeAdapter extends BaseAdapter {
	/**
	 * Holds the items on display. The constructor and setList replace it with the caller's own
	 * list, so the flags toggled here are set on the caller's objects.
	 */
	private ArrayList<NoticeTypeInfoItem>	mTypeList = new ArrayList<NoticeTypeInfoItem>();
	/**
	 * Reused on every getSelectedType call, so a list it returned earlier is cleared and refilled
	 * by the next call.
	 */
	private List<NoticeTypeInfoItem> mSelectList;
	private Context context;

	public ProdamationSetTuisongTypeAdapter(Context c,	 ArrayList<NoticeTypeInfoItem> tuisongTypeList) {
		context = c;
		mTypeList = tuisongTypeList;
		mSelectList = new ArrayList<NoticeTypeInfoItem>();
	}

	public void setList(ArrayList<NoticeTypeInfoItem> mTypeList) {
		this.mTypeList = mTypeList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mTypeList != null ? mTypeList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mTypeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// IDs are positions, so they point at different items once setList replaces the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeTypeInfoItem typeItem;
		
		// a new item view is inflated on every call
		LayoutInflater mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.np_prodamation_gridview_item, null);
		
		typeItem = mTypeList.get(position);
		TextView nameView = (TextView) view.findViewById(R.id.tv_name);
		nameView.setText(typeItem.getInfo().getName());
		nameView.setVisibility(View.VISIBLE);
		
		if (typeItem.isChecked()) {
			nameView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.np_checked));
			nameView.setTextColor(context.getResources().getColor(R.color.np_black));
		} else {
			nameView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.np_unchecked));
			nameView.setTextColor(context.getResources().getColor(R.color.np_tuisong_type_unchecked));
		}
		return view;
	}

	public List<NoticeTypeInfoItem> getSelectedType() {
		// Example: items A (checked), B, C (checked) give [A, C], in list order.
		mSelectList.clear();
		for (int n = 0; n < mTypeList.size(); n++) {
			if (mTypeList.get(n).isChecked()) {
				mSelectList.add(mTypeList.get(n));
			}
		}
		return mSelectList;
	}

	public void setCheckChanged(int postion) {
		NoticeTypeInfoItem typeItem = mTypeList.get(postion);
		// Calling this twice on the same position restores the first state. notifyDataSetChanged
		// makes the grid call getView again, so the cell is restyled.
		typeItem.setChecked(!typeItem.isChecked());
		notifyDataSetChanged();
	}

	/**
	 * Pairs one notice type from the response with its on-screen selection flag, which starts
	 * false.
	 */
	public static class NoticeTypeInfoItem {
		private NoticeTypeResponseVO.NoticeTypeInfo info;
		private boolean isChecked;

		public NoticeTypeResponseVO.NoticeTypeInfo getInfo() {
			return info;
		}

		public void setInfo(NoticeTypeResponseVO.NoticeTypeInfo info) {
			this.info = info;
		}

		public boolean isChecked() {
			return isChecked;
		}

		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}

	}
}
