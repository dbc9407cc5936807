/*
 * Shows commodities matching a search, each with name, code, the market name looked up by market
 * ID, and an add button. The button's icon shows whether the commodity is already in the set
 * supplied through setMyCommoditySet. Taps on the button go to the OnSearchItemAddClickListener
 * with the row position, and the owner decides what adding means.
 */
package gnnt.MEBS.QuotationF.zhyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO;

import java.util.Hashtable;
import java.util.Set;

/** 
 * @description 输入内容后，搜索内容的列表展示
 */
public class CommoditySearchAdapter extends BaseListAdapter<CommodityPropertyResponseVO.CommodityProperty> {

    private LayoutInflater mInflater;
    private OnSearchItemAddClickListener onItemAddClickListener;
    private Set<CommodityPropertyResponseVO.CommodityProperty> mMyCommoditySet;
    /**
     * Taken once from the connection service when the adapter is created; market names are
     * resolved against this table on every bind.
     */
    private Hashtable<String, MarketDataVO> mMarketTable;

    public CommoditySearchAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        mMarketTable = QuotationConnectionService.getInstance().getMarketDataTable();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hq_item_commodity_search, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_commodity_search_name);
            holder.tvCommodityID = (TextView) convertView.findViewById(R.id.tv_commodity_search_code);
            holder.tvMarketName = (TextView) convertView.findViewById(R.id.tv_commodity_search_market);
            holder.imgBtnAdd = (ImageButton) convertView.findViewById(R.id.imgBtn_commodity_search_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        CommodityPropertyResponseVO.CommodityProperty commodProperty = mDataList.get(position);

        holder.tvName.setText(commodProperty.commodityName);
        holder.tvCommodityID.setText(commodProperty.commodityID);
        // An unknown market ID gives an empty market label. Setting it explicitly also clears text
        // left over from a recycled row.
        MarketDataVO market = mMarketTable.get(commodProperty.marketID);
        if (market != null) {
            holder.tvMarketName.setText(market.marketName);
        } else {
            holder.tvMarketName.setText("");
        }
        // Membership uses the set's own equality for CommodityProperty. A null set shows every row
        // as not yet added.
        if (mMyCommoditySet != null && mMyCommoditySet.contains(commodProperty)) {
            holder.imgBtnAdd.setImageResource(R.drawable.hq_ic_search_added);
        } else {
            holder.imgBtnAdd.setImageResource(R.drawable.hq_ic_search_add);
        }
        
        // A new listener is attached on each bind, so a recycled button reports the position it
        // currently shows rather than an earlier one. The listener field is read at click time, so
        // it may be set after rows are bound.
        holder.imgBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemAddClickListener != null) {
                    onItemAddClickListener.onItemAddClick(position);
                }
            }
        });
        
        return convertView;
    }

    /**
     * Replaces the single receiver of add-button taps; passing null makes taps do nothing.
     */
    public void setOnItemAddClickListener(OnSearchItemAddClickListener onItemAddClickListener) {
        this.onItemAddClickListener = onItemAddClickListener;
    }
    
    /**
     * Stores the caller's set by reference. Rows pick up changes to it only when they are bound
     * again.
     */
    public void setMyCommoditySet(Set<CommodityPropertyResponseVO.CommodityProperty> myCommoditySet) {
        mMyCommoditySet = myCommoditySet;
    }
    
    static class ViewHolder {
        TextView tvName;
        TextView tvCommodityID;
        TextView tvMarketName;
        ImageButton imgBtnAdd;
    }
    
    /**
     * Receives the adapter position of the row whose add button was tapped.
     */
    public interface OnSearchItemAddClickListener {
        void onItemAddClick(int position);
    }
}
