/*
 * Backs a list of markets where the user ticks markets and drags them into a new order. Each row
 * shows the market name, a check box mirroring the item's isChecked flag, and a logo loaded from
 * the file server URL plus the market's logo path. Taps go through setCheckChanged, bulk ticks
 * through setCheckedAll, and drags through exchange. The caller reads the live order with getList
 * and the ticked subset with getCheckedList.
 */
package gnnt.MEBS.QuotationF.zhyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.imageloader.ImageLoaderOptions;

import java.util.ArrayList;
import java.util.List;

public class MarketSortAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<MarketInfoItem> mList = new ArrayList<MarketInfoItem>();
	private List<MarketInfoItem> mCheckedList = new ArrayList<MarketInfoItem>();
	private GnntImageLoader mImageLoader;
	private String mFileServerUrl;
	private ImageLoaderOptions mOptions;

	public MarketSortAdapter(Context ctx) {
		mInflater = LayoutInflater.from(ctx);
		mImageLoader = GnntImageLoader.getInstance();
		mOptions = ImageLoaderOptions.getDefaultOptions(ctx);
		// The file server URL is read once, so logos use whatever start info existed when the
		// adapter was built.
		mFileServerUrl = QuotationManager.getInstance().getQuotationStartInfo().getFileServerUrl();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public MarketInfoItem getItem(int position) {
		if (mList == null || mList.size() == 0)
			return null;
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Each call inflates a fresh row instead of reusing convertView, so the check box always
		// comes from the item's current flag.
		convertView = mInflater.inflate(R.layout.hq_item_marketsort, parent, false);
		MarketInfoItem m = mList.get(position);
		TextView tv = (TextView) convertView.findViewById(R.id.tv_marketsort_name);
		ImageView img = (ImageView) convertView.findViewById(R.id.img_marketsort_logo);
		CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_market_ischeck);
		tv.setText(m.marketInfo.marketName);
		check.setChecked(m.isChecked);

		mImageLoader.displayImage(img, mFileServerUrl + m.marketInfo.marketLogo, mOptions);

		return convertView;
	}

	/**
	 * Flips the model flag and updates only the given row's check box, without a full refresh.
	 */
	public void setCheckChanged(View view, int position) {
		CheckBox check = (CheckBox) view.findViewById(R.id.cb_market_ischeck);
		MarketInfoItem mi = mList.get(position);
		mi.isChecked = !mi.isChecked;
		check.setChecked(mi.isChecked);
	}

	public void setCheckedAll(boolean isCheckedAll) {
		for (int i = 0; i < mList.size(); i++) {
			mList.get(i).isChecked = isCheckedAll;
		}
		notifyDataSetChanged();
	}

	/**
	 * Moves the item at from so that it ends at index to. Moving down from 1 to 3 in [A,B,C,D,E]
	 * inserts B at 4 and then removes index 1, giving [A,C,D,B,E]. Moving up from 3 to 1 inserts D
	 * at 1, which shifts the original one place, so index from + 1 is removed, giving [A,D,B,C,E].
	 */
	public void exchange(int from, int to) {
		MarketInfoItem m = getItem(from);
		if (from < to) {// 向下拖动

			mList.add(to + 1, m);
			mList.remove(from);

		} else {// 向上拖动

			mList.add(to, m);
			mList.remove(from + 1);

		}
		
		notifyDataSetChanged();
	}
	
	public List<MarketInfoItem> getList() {
		return mList;
	}
	
	/**
	 * Keeps the caller's list by reference, so later drags and ticks change that same list.
	 */
	public void setList(List<MarketInfoItem> list) {
		mList = list;
		notifyDataSetChanged();
	}
	
	public List<MarketInfoItem> getCheckedList() {
		// Rebuilds one shared list on every call, in display order. A list returned earlier
		// changes when this is called again.
		mCheckedList.clear();
		for (int i = 0; i < mList.size(); i++) {
			MarketInfoItem marketInfoItem = mList.get(i);
			if (marketInfoItem.isChecked) {
				mCheckedList.add(marketInfoItem);
			}
		}
		return mCheckedList;
	}

	public static class MarketInfoItem {

		/** 是否选中 */
		public boolean isChecked;
		
		public QuotationStartInfoVO.FrameMarketInfo marketInfo;
		
		@Override
		public String toString() {
			// Returns the market name, so printing an item shows its market.
			return marketInfo.marketName;
		}
	}
}
