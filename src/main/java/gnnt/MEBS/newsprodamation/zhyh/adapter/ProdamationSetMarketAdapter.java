/*
 * Feeds a drag grid of markets that the user can tick and reorder. Each MarketInfoItem pairs a
 * market with its ticked flag, and that flag, not the CheckBox, holds the state. setCheckChanged
 * flips one item and updates the tapped cell's box directly, setCheckedAll sets every item and
 * redraws, and exchange moves an item to a new position. getList returns the same list the grid
 * reorders, ticked flags included.
 */
package gnnt.MEBS.newsprodamation.zhyh.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.DragGridView.DragGridView.BaseDragAdapter;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO.MarketInfo;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.imageloader.ImageLoaderOptions;
import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.activity.ProdamationSetActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 市场设置列表适配器
 */
public class ProdamationSetMarketAdapter extends BaseDragAdapter {

	private LayoutInflater mInflater;
	/**
	 * Starts as an empty list, so the count and getView work before setList is called; setList
	 * then replaces it with the caller's list.
	 */
	private List<MarketInfoItem> mList = new ArrayList<MarketInfoItem>();
	private String mFileServiceUrl;
	private GnntImageLoader mImageLoader;
	private ImageLoaderOptions mOptions;

	public ProdamationSetMarketAdapter(ProdamationSetActivity context) {
		mInflater = LayoutInflater.from(context);

		mFileServiceUrl = NPMemoryData.getInstance().getFileServiceURL();

		mImageLoader = GnntImageLoader.getInstance();
		mOptions = new ImageLoaderOptions(context);
		mOptions.setDefaultImageRes(R.drawable.np_default_marketlogo);
		mOptions.setCachePath(ImageLoaderOptions.getCachePath(context) + "zhyhCache");
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MarketInfoItem info = mList.get(position);

		// A new cell is inflated on every call without reusing convertView, and its box is always
		// set from isChecked, so ticks survive redraws and drags.
		View view = mInflater.inflate(R.layout.np_item_prodamation_market, parent, false);

		TextView tv_marketName = (TextView) view.findViewById(R.id.tv_market_name);
		ImageView img_marketLogo = (ImageView) view.findViewById(R.id.img_market_logo);
		CheckBox cb_marketCheck = (CheckBox) view.findViewById(R.id.cb_market_check);

		tv_marketName.setText(info.marketInfo.getName());
		cb_marketCheck.setChecked(info.isChecked);

		mImageLoader.displayImage(img_marketLogo, mFileServiceUrl + info.marketInfo.getLogo(), mOptions);

		return view;
	}

	/**
	 * Flips the item's flag and sets the box in the given view to match, without notifying; v must
	 * be the cell shown for position.
	 */
	public void setCheckChanged(View v, int position) {
		CheckBox cb_marketCheck = (CheckBox) v.findViewById(R.id.cb_market_check);
		MarketInfoItem info = mList.get(position);
		info.isChecked = !info.isChecked;
		cb_marketCheck.setChecked(info.isChecked);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public MarketInfoItem getItem(int position) {
		// Returns null when the list is empty instead of failing on get.
		return mList == null || mList.size() == 0 ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Same move as in the order adapter: add a copy at the target, then remove the original. For
	 * example, moving 0 to 2 in [A,B,C] adds at 3 to give [A,B,C,A], then removes index 0 to give
	 * [B,C,A].
	 */
	@Override
	public void exchange(int startPosition, int endPosition) {
		MarketInfoItem model = getItem(startPosition);
		if (startPosition < endPosition) {
			mList.add(endPosition + 1, model);
			mList.remove(startPosition);
		} else {
			mList.add(endPosition, model);
			mList.remove(startPosition + 1);
		}
		this.notifyDataSetChanged();
	}

	public void setCheckedAll(boolean isChecked) {
		for (int i = 0; i < mList.size(); i++) {
			MarketInfoItem info = mList.get(i);
			info.isChecked = isChecked;
		}
		this.notifyDataSetChanged();
	}

	public List<MarketInfoItem> getList() {
		return mList;
	}

	public void setList(List<MarketInfoItem> list) {
		this.mList = list;
		this.notifyDataSetChanged();
	}

	/**
	 * Pairs a market with whether it is ticked. toString gives the market name, which needs
	 * marketInfo to be set.
	 */
	public static class MarketInfoItem {
		public MarketInfo marketInfo;
		public boolean isChecked;

		@Override
		public String toString() {
			return marketInfo.getName();
		}
	}
}
