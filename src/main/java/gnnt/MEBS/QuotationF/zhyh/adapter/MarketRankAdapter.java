/*
 * Feeds an expandable ranking list on the market summary screen. Group headers come from string
 * resources, and each group's children are MarketRankItem entries held in a SparseArray keyed by
 * group position. Group count follows the title array alone, so groups without data appear empty.
 * Child rows show name, code, price, a ranking value formatted according to the item's group
 * resource, and market name. Colours come from an RHColor built from the saved colour style, and
 * setData and setRhColor swap the data and palette without redrawing by themselves.
 */
package gnnt.MEBS.QuotationF.zhyh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MarketRankResponseVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.List;

/** 
 * @description 行情摘要界面排行的列表适配器
 */
public class MarketRankAdapter extends BaseExpandableListAdapter {

    private LayoutInflater mInflater;
    private SparseArray<List<MarketRankItem>> mArray;
    private int[] mGroupTitles;
    public QuotationConnectionService mConnectionService;
    protected RHColor mRhColor;

    public MarketRankAdapter(Context context, int[] groupTitles) {
        mInflater = LayoutInflater.from(context);
        mConnectionService = QuotationConnectionService.getInstance();

        SharedPreferenceUtils sp = new SharedPreferenceUtils(context);
        int colorStyle = sp.getColorStyle();
        // The colour style is read from shared preferences once, at construction; setRhColor is
        // the way to change it afterwards.
        mRhColor = new RHColor(colorStyle);

        mGroupTitles = groupTitles;
    }

    @Override
    public int getGroupCount() {
        return mGroupTitles.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A missing array or missing group entry counts as zero children, so groups render before
        // data arrives.
        if (mArray == null || mArray.get(groupPosition) == null) {
            return 0;
        }
        return mArray.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Group and child objects and ids are not exposed (null, 0, unstable ids). Views are built
        // directly from mGroupTitles and mArray.
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hq_item_market_rank_group, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_market_rank_group);
        ImageView img = (ImageView) convertView.findViewById(R.id.img_market_rank_indicator);
        if (isExpanded) {
            // The indicator image follows the expanded state passed in on each call, so a recycled
            // header always matches its group.
            img.setImageResource(R.drawable.ic_marketrank_indicatoro_open);
        } else {
            img.setImageResource(R.drawable.ic_marketrank_indicator);
        }
        // Group titles are string resource ids, so setText resolves them to text.
        tv.setText(mGroupTitles[groupPosition]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        // 由SparseArray数组对象取出列表项，避免数组越界
        MarketRankItem item = null;
        // Reads the item only when the group exists and childPosition is within that group's list.
        if (mArray != null && mArray.get(groupPosition) != null
                && childPosition < mArray.get(groupPosition).size()) {
            item = mArray.get(groupPosition).get(childPosition);
        }
        
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hq_item_market_rank, parent, false);
        }
        
        MarketRankResponseVO.MarketRank marketSort = item.marketSort;
        
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_market_rank_name);
        TextView tvCode = (TextView) convertView.findViewById(R.id.tv_market_rank_code);
        TextView tvPrice = (TextView) convertView.findViewById(R.id.tv_market_rank_price);
        TextView tvValue = (TextView) convertView.findViewById(R.id.tv_market_rank_value);
        TextView tvMarket = (TextView) convertView.findViewById(R.id.tv_market_rank_market);
        
        tvName.setText(item.marketSort.commodityName);
        tvCode.setText(marketSort.commodityID);
        tvPrice.setText(CommonUtils.FloatToString(marketSort.curPrice, item.precision));
        tvValue.setText(getValueText(item.groupNameRes, marketSort, item.precision));
        String marketName = item.marketName;
        tvMarket.setText(TextUtils.isEmpty(marketName) ? "--" : marketName);
        
        tvName.setTextColor(mRhColor.clProductName);
        tvMarket.setTextColor(mRhColor.clProductName);
        tvCode.setTextColor(mRhColor.clCode);
        convertView.setBackgroundColor(mRhColor.clBackGround);
        
        // Status 0, 1 and 2 pick the rising, falling and unchanged colours. Any other status sets
        // no price colour.
        if (marketSort.status == 0) {
            tvPrice.setTextColor(mRhColor.clIncrease);
        } else if (marketSort.status == 1) {
            tvPrice.setTextColor(mRhColor.clDecrease);
        } else if (marketSort.status == 2) {
            tvPrice.setTextColor(mRhColor.clEqual);
        }
        // Only the first six groups colour their value by status; later groups always use the
        // unchanged colour.
        if (groupPosition == 0 || groupPosition == 1 || groupPosition == 2 || groupPosition == 3 || groupPosition == 4 || groupPosition == 5) {
            if (marketSort.status == 0) {
                tvValue.setTextColor(mRhColor.clIncrease);
            } else if (marketSort.status == 1) {
                tvValue.setTextColor(mRhColor.clDecrease);
            } else if (marketSort.status == 2) {
                tvValue.setTextColor(mRhColor.clEqual);
            }
        } else {
            tvValue.setTextColor(mRhColor.clEqual);
        }
        
        return convertView;
    }

    private String getValueText(int groupNameRes, MarketRankResponseVO.MarketRank item, int precision) {
        String str = "";
        // The value format follows the item's group resource. Rate, swing, minute-rate and
        // consign-rate groups use 2 decimals plus "%"; the volume-ratio group uses 2 decimals
        // without a unit; and the money group uses the big-number formatter. Any other group gets
        // an empty string.
        if (groupNameRes == R.string.hq_UpRateList || groupNameRes == R.string.hq_DownRateList
                || groupNameRes == R.string.hq_SwingList || groupNameRes == R.string.hq_MinUpRateList
                || groupNameRes == R.string.hq_MinDownRateList) {
            str += CommonUtils.FloatToString(item.value, 2) + "%";
        } else if (groupNameRes == R.string.hq_ConsignRateDesc || groupNameRes == R.string.hq_ConsignRateAsce) {// 委托比
            str += CommonUtils.FloatToString(item.value, 2) + "%";
        } else if (groupNameRes == R.string.hq_VolRateList) {// 量比
            str = CommonUtils.FloatToString(item.value, 2);
        } else if (groupNameRes == R.string.hq_MoneyList) {
            str = StrConvertTool.formatBigNumber(item.value);
        }
        
        return str;
    }
    
    /**
     * 设置界面用到的数据，方便刷新
     *
     * @param array
     *            行情列表的数据
     */
    public void setData(SparseArray<List<MarketRankItem>> array) {
        // Only stores the reference, without calling notifyDataSetChanged; the list shows the new
        // data once the caller notifies.
        mArray = array;
    }
    
    /**
     * 设置新的颜色样式
     */
    public void setRhColor(RHColor rh) {
        // Takes effect for rows bound after the change; existing rows keep old colours until
        // redrawn.
        this.mRhColor = rh;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * One ranked row. groupNameRes selects the value format in getValueText, and precision sets
     * the decimals of the current price and of two-decimal-free values.
     */
    public static class MarketRankItem {
        
        public int groupNameRes;
        
        public int precision;
        
        public MarketRankResponseVO.MarketRank marketSort;
        
        public String marketName;
    }
}
