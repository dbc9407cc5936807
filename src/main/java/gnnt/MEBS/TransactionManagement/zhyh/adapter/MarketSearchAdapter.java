/*
 * Feeds a grid or list of markets, each cell showing a market name and a logo loaded through
 * ImageLoaderUtil. Cells are recycled through a ViewHolder kept in the view tag, and updateList
 * swaps in a new backing list and redraws, after which getAdapterList returns that new list.
 */
package gnnt.MEBS.TransactionManagement.zhyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.MarketVO;
import gnnt.MEBS.TransactionManagement.zhyh.util.ImageLoaderUtil;

import java.util.List;

public class MarketSearchAdapter extends BaseAdapter {

    private Context mContext;
    private List<MarketVO> mLists;

    public MarketSearchAdapter(Context mContext, List<MarketVO> mLists) {
        this.mContext = mContext;
        this.mLists = mLists;
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.t_item_market_gv_layout, parent, false);
            holder = new ViewHolder();
            holder.marketLogo = (ImageView) convertView
                    .findViewById(R.id.tm_iv_market_logo);
            holder.marketNm = (TextView) convertView
                    .findViewById(R.id.tm_iv_market_name);
            convertView.setTag(holder);
        }
        // Read back on both paths: for a fresh cell this returns the holder just stored by setTag,
        // and for a recycled cell it returns the holder cached when that cell was inflated.
        holder = (ViewHolder) convertView.getTag();
        holder.marketNm.setText(mLists.get(position).getMarketNM());
        ImageLoaderUtil.displayImage(mContext, holder.marketLogo, mLists.get(
                position).getLogo());
        return convertView;
    }

    /**
     * Replaces the list reference rather than its contents, so the caller's old list is no longer
     * read; notifyDataSetChanged then makes the view ask for the count and cells again.
     */
    public void updateList(List<MarketVO> lists) {
        this.mLists = lists;
        notifyDataSetChanged();
    }

    public List<MarketVO> getAdapterList() {
        return mLists;
    }

    private class ViewHolder {
        ImageView marketLogo;
        TextView marketNm;
    }
}
