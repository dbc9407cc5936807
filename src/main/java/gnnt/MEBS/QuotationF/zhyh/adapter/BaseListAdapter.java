/*
 * Backs an Android list view with an in-memory list. getCount, getItem and getItemId read
 * mDataList by position, and each mutator changes that list and then calls notifyDataSetChanged so
 * the attached view reads it again.
 */
package gnnt.MEBS.QuotationF.zhyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类，持有数据列表
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<T> mDataList = new ArrayList<T>();

	public BaseListAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public T getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setDataList(List<T> dataList) {
		// A null argument becomes a new empty list; otherwise the caller's own list object is
		// kept, so later changes made through the caller's reference show up here too.
		mDataList = dataList == null ? new ArrayList<T>() : dataList;
		notifyDataSetChanged();
	}

	public List<T> getDataList() {
		return mDataList;
	}

	public void addDataList(List<T> dataList) {
		mDataList.addAll(dataList);
		notifyDataSetChanged();
	}

	public void addDataList(int index, List<T> dataList) {
		mDataList.addAll(index, dataList);
		notifyDataSetChanged();
	}

	public void clearDataList() {
		mDataList.clear();
		notifyDataSetChanged();
	}
}
