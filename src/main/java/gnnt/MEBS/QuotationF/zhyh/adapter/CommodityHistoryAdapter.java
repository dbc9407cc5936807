/*
 * Shows saved search-history entries in the same row layout the commodity search results use,
 * filling in name, code and market name from each SearchHistory. Views are recycled through a
 * ViewHolder stored as the row's tag.
 */
package gnnt.MEBS.QuotationF.zhyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.vo.SearchHistory;

/** 
 * @description 搜索历史的列表展示
 */
public class CommodityHistoryAdapter extends BaseListAdapter<SearchHistory> {

	private LayoutInflater mInflater;

	public CommodityHistoryAdapter(Context context) {
		super(context);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.hq_item_commodity_search, parent, false);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_commodity_search_name);
			holder.tvCommodityID = (TextView) convertView.findViewById(R.id.tv_commodity_search_code);
			holder.imgBtnAdd = (ImageButton) convertView.findViewById(R.id.imgBtn_commodity_search_add);
			holder.tvMarketName = (TextView) convertView.findViewById(R.id.tv_commodity_search_market);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		SearchHistory history = mDataList.get(position);
		
		holder.tvName.setText(history.commodityName);
		holder.tvCommodityID.setText(history.commodityId);
		holder.tvMarketName.setText(history.marketName);
		
		// History rows offer no add action. INVISIBLE hides the shared layout's add button but
		// keeps its space, so the columns stay aligned with search result rows.
		holder.imgBtnAdd.setVisibility(View.INVISIBLE);
		
		return convertView;
	}
	
	/**
	 * Caches the row's child views so recycled rows skip repeated findViewById calls.
	 */
	static class ViewHolder {
		TextView tvName;
		TextView tvCommodityID;
		TextView tvMarketName;
		ImageButton imgBtnAdd;
	}
}
