/*
 * Feeds a list of markets in which each row shows a name, a logo loaded from the file service and
 * a checkbox that mirrors a selection flag. The constructor reads the file service URL once and
 * sets up the shared image loader with a default logo and a cache folder. getView then joins that
 * URL with each market's logo path. Selection is kept in MarketInfoItem objects and toggled by
 * setCheckChanged.
 */
package gnnt.MEBS.newsprodamation.zhyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.imageloader.ImageLoaderOptions;
import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;
import gnnt.MEBS.newsprodamation.zhyh.R;

import java.util.ArrayList;

public class ProdamationTuiSongMarketAdapter extends BaseAdapter {
	private ArrayList<MarketInfoItem> mList;
	private Context context;
	private String mFileServiceUrl;
	private GnntImageLoader mImageLoader;
	private ImageLoaderOptions mOptions;

	public ProdamationTuiSongMarketAdapter(Context c, ArrayList<MarketInfoItem> marketInfoItemList) {
		mList = marketInfoItemList;
		context = c;
		// Read only here, so a URL that NPMemoryData changes later is not seen by this adapter.
		mFileServiceUrl = NPMemoryData.getInstance().getFileServiceURL();
		mImageLoader = GnntImageLoader.getInstance();
		mOptions = new ImageLoaderOptions(context);
		mOptions.setDefaultImageRes(R.drawable.np_default_marketlogo);
		// The cache folder is the loader's default cache path with zhyhCache appended directly. No
		// separator is added here.
		mOptions.setCachePath(ImageLoaderOptions.getCachePath(c) + "zhyhCache");
	}

	public void setList(ArrayList<MarketInfoItem> marketInfoItemList) {
		mList = marketInfoItemList;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	/**
	 * Only flips the flag and calls no notifyDataSetChanged. The checkbox shows the new state when
	 * getView binds that row again.
	 */
	public void setCheckChanged(int position) {
		MarketInfoItem marketItem = mList.get(position);
		marketItem.setChecked(!marketItem.isChecked());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Rows are recycled. Every field is set again below, so no state from the market a reused
		// view last showed is left behind.
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.np_item_prodamation_market, parent, false);
		} else {
			view = convertView;
		}

		TextView tvMarketName = (TextView) view.findViewById(R.id.tv_market_name);
		ImageView imgMarketLogo = (ImageView) view.findViewById(R.id.img_market_logo);
		CheckBox cbMarketCheck = (CheckBox) view.findViewById(R.id.cb_market_check);

		MarketInfoItem item = mList.get(position);
		tvMarketName.setText(item.getMarketInfo().getName());
		// The logo path is appended to the file service URL as is. The default logo set in the
		// constructor is the one passed to the loader.
		mImageLoader.displayImage(imgMarketLogo, mFileServiceUrl + item.getMarketInfo().getLogo(), mOptions);
		cbMarketCheck.setChecked(item.isChecked());
		return view;
	}

	public static class MarketInfoItem {
		private NewsNoticeVO.MarketInfo marketInfo;
		private boolean isChecked;

		public MarketInfoItem() {
			isChecked = false;
		}

		public NewsNoticeVO.MarketInfo getMarketInfo() {
			return marketInfo;
		}

		public void setMarketInfo(NewsNoticeVO.MarketInfo marketInfo) {
			this.marketInfo = marketInfo;
		}

		public boolean isChecked() {
			return isChecked;
		}

		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}

		@Override
		public String toString() {
			// Returns the market name, so a list of these prints as names. A null marketInfo
			// throws here.
			return marketInfo.getName();
		}

	}
}
