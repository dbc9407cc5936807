/*
 * Lists the accounts that can be bound, each row showing the market name, trade account and logo,
 * plus either a bound label or a clickable not-bound label chosen by the entry's bind flag.
 * Clicking the not-bound label opens an AppointTradeBindFragment in place of the selection
 * fragment, passing it the row's trade tag, the position and the protect password, and handing it
 * the iAcctBindData callback. When that callback's refresh runs with a position, the entry is
 * marked bound and the list is redrawn, which swaps the row to the bound label.
 */
package gnnt.MEBS.TransactionManagement.zhyh.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.AppointTradeBindFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.AppointTradeLoginFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.MoreAcctBindSelectFragment;
import gnnt.MEBS.TransactionManagement.zhyh.util.ImageLoaderUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

import java.util.List;

public class MoreAcctBindAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private MoreAcctBindSelectFragment mFragment;
    private List<MoreAcctBindSelectFragment.ListAdapterAcctVO> mList;
    /**
     * Forwarded to the bind fragment; it stays null when the two-argument constructor is used, so
     * the bundle then carries a null value under protect_pwd.
     */
    private String mProtectPwd;

    /**
     * Shared by every bind fragment opened from these rows; pos must be a valid index into mList.
     */
    public AppointTradeLoginFragment.IAcctBindData iAcctBindData = new AppointTradeLoginFragment.IAcctBindData() {

        @Override
        public void refresh(int pos) {
            mList.get(pos).setBind(true);
            notifyDataSetChanged();

            //设置绑定完成可见
            if (TradeUtils.tradesQuerySharedPreferences2(mFragment.getActivity(), "trade_bind_local").size() > 1) {
                mFragment.getBindComplete().setVisibility(View.VISIBLE);
            }
        }
    };

    public MoreAcctBindAdapter(MoreAcctBindSelectFragment fragment, List<MoreAcctBindSelectFragment.ListAdapterAcctVO> list) {
        this.mFragment = fragment;
        // The inflater comes from the fragment's activity, so the fragment must already be
        // attached when the adapter is built.
        this.mInflater = LayoutInflater.from(mFragment.getActivity());
        this.mList = list;
    }

    public MoreAcctBindAdapter(MoreAcctBindSelectFragment fragment, List<MoreAcctBindSelectFragment.ListAdapterAcctVO> list, String protectPwd) {
        this.mFragment = fragment;
        this.mInflater = LayoutInflater.from(mFragment.getActivity());
        this.mList = list;
        this.mProtectPwd = protectPwd;
    }

    @Override
    public int getCount() {
        return mList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.t_acct_bind_content, parent,
                    false);
            holder = new ViewHolder();
            holder.memberImage = (ImageView) convertView
                    .findViewById(R.id.tm_iv_member);
            holder.member = (TextView) convertView
                    .findViewById(R.id.tm_tv_member);
            holder.trade = (TextView) convertView.findViewById(R.id.tm_tv_trade);
            holder.binder = (TextView) convertView.findViewById(R.id.tm_tv_market_binder);
            holder.noBinder = (TextView) convertView.findViewById(R.id.tm_tv_market_binder_no);
            holder.viewDivide = convertView.findViewById(R.id.tm_below_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.member.setText(mList.get(position).getTradeVO().getMarketNm());
        holder.trade.setText(mList.get(position).getTradeVO().getTrade());
        ImageLoaderUtil.displayImage(mFragment.getActivity(), holder.memberImage, mList.get(position).getTradeVO().getMarketImgPath());
        // Exactly one of the two labels is visible, so only unbound rows offer the click that
        // starts binding.
        if (mList.get(position).getBind()) {
            holder.binder.setVisibility(View.VISIBLE);
            holder.noBinder.setVisibility(View.GONE);
        } else {
            holder.binder.setVisibility(View.GONE);
            holder.noBinder.setVisibility(View.VISIBLE);
        }
        // 最后一条不显示该View
        if (mList.size() - 1 == position) {
            holder.viewDivide.setVisibility(View.GONE);
        } else {
            holder.viewDivide.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind so a click uses this row's current position, not the
        // position the recycled view held before.
        holder.noBinder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                FragmentManager fm = mFragment.getActivity()
                        .getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();

                AppointTradeBindFragment appfragment = new AppointTradeBindFragment();
                appfragment.setiAcctBindData(iAcctBindData);

                TradeMangerVO tradeMangerVO = mList.get(position).getTradeVO();
                Bundle bundle = new Bundle();
                // tradeTag identifies the account to bind, and position is the index that refresh
                // on iAcctBindData expects.
                bundle.putString("tradeTag", tradeMangerVO.getTradeUniqueTag());
                bundle.putInt("position", position);
                bundle.putString("protect_pwd", mProtectPwd);
                bundle.putInt("operty", 1);
                appfragment.setArguments(bundle);

                // The bind fragment goes into the t_more_acct_bind_id container tagged with its
                // simple class name; the back stack entry lets the back key undo both the add and
                // the hide below.
                ft.add(R.id.t_more_acct_bind_id, appfragment,
                        appfragment.getClass().getSimpleName());

                ft.addToBackStack(null);
                ft.show(appfragment);

                // The selection fragment is looked up by its simple class name, so it must have
                // been added under that tag; hiding it in the same transaction swaps the two
                // screens in one step.
                Fragment fragment = fm.findFragmentByTag(MoreAcctBindSelectFragment.class.getSimpleName());
                ft.hide(fragment);
                ft.commit();
            }
        });
        return convertView;
    }

    private class ViewHolder {
        ImageView memberImage;
        TextView markert;
        TextView member;
        TextView trade;
        TextView binder;
        TextView noBinder;
        View viewDivide;

    }
}
