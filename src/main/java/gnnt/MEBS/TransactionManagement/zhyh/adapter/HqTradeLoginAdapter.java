/*
 * Binds a list of TradeMangerVO entries to list rows, one row per market trading account, showing
 * the market name, the trade account and a market logo loaded through ImageLoaderUtil. Rows are
 * recycled: getView inflates a row and caches its child views in a ViewHolder stored as the view
 * tag only when no reusable view is passed in, and otherwise reads the holder back from the tag.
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
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.util.ImageLoaderUtil;

import java.util.List;

/**
 * 适配器
 *
 */
public class HqTradeLoginAdapter extends BaseAdapter {

    private Context mContext;
    private List<TradeMangerVO> mTradeLoginList;// 多会员账号数据

    public HqTradeLoginAdapter(Context mContext, List<TradeMangerVO> list) {
        super();
        this.mContext = mContext;
        // The caller's list is kept by reference, so later changes to it appear in the rows only
        // after notifyDataSetChanged is called.
        this.mTradeLoginList = list;
    }


    @Override
    public int getCount() {
        return mTradeLoginList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTradeLoginList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so an id follows the index and not the entry when the
        // list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.t_multi_acct_switch_item, parent, false);
            holder = new ViewHolder();

            holder.marketImageView = (ImageView) convertView
                    .findViewById(R.id.tm_iv_market);

            holder.markertName = (TextView) convertView
                    .findViewById(R.id.tm_tv_bind_member);
            holder.acctCode = (TextView) convertView
                    .findViewById(R.id.tm_tv_bind_trade);
            holder.LoginTagImageView = (ImageView) convertView
                    .findViewById(R.id.tm_iv_trade_login_logo);
            holder.multiAcctListBottomDivier = convertView
                    .findViewById(R.id.tm_multi_acct_list_bottom_divier);

            holder.bindTag = (TextView) convertView.findViewById(R.id.t_bind_tag);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The login tag image is hidden on every bind, recycled rows included, so no row of this
        // adapter ever shows it.
        holder.LoginTagImageView.setVisibility(View.GONE);

        // 市场名称
        holder.markertName.setText(mTradeLoginList.get(position).getMarketNm());
        // 交易卡号
        holder.acctCode.setText(mTradeLoginList.get(position).getTrade());
        // 市场logo
        ImageLoaderUtil.displayImage(mContext, holder.marketImageView, mTradeLoginList.get(position).getMarketImgPath());
        return convertView;
    }

    /**
     * Caches the looked-up child views of one row so that a recycled row skips the findViewById
     * calls.
     */
    class ViewHolder {
        ImageView marketImageView;

        TextView markertName;
        TextView acctCode;
        ImageView LoginTagImageView;
        TextView bindTag;
        View multiAcctListBottomDivier;

    }


}
