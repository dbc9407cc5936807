/*
 * Shows the timed-bargain trade menu and opens the chosen function as a new fragment. A tap goes
 * to onClick, which shows a progress dialog, takes the current trade from the main trade fragment
 * and picks its mode with id "4". It then queries that mode on a worker thread. Only a non-null
 * result lets initFundClick map the tapped view to a function key and push the fragment the
 * timebargain manager returns. setTradeMain must be called before any tap, since onClick reads
 * mTradeMainFragment.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M3;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_TimebargainFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_TimebargainTrade;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.TradeModeBaseFragment;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

public class TimeBargainFragment extends TradeModeBaseFragment implements View.OnClickListener {

    /**
     * Built each time the view is created in onCreateView; every menu entry asks it for the
     * fragment to show.
     */
    private I_TimebargainTrade mTimebargainManager;
    /**
     * Current trade, re-read on each tap and handed to TradeUtils.initTradeModeInterface before
     * the function fragment is built.
     */
    private TradeMangerExtVO mTradeMangerExtVO;

    private TextView mTvMr;
    private TextView mTvMc;
    private TextView mTvCd;
    private TextView mTvTjd;
    private TextView mTvTimerQuery;
    private TextView mTvJssb;
    private TextView mTvCxsb;
    private TextView mTvSbcx;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.t_time_bargain, container, false);
        initView(view);
        // A fresh mode manager is made here and only its timebargain interface is kept.
        TradeModeManagerM3 tradeModeManager = new TradeModeManagerM3();
        mTimebargainManager = tradeModeManager.timebargainManager();
        return view;
    }

    private void initView(View view) {
        mTvMr = (TextView) view.findViewById(R.id.tm_tv_timer_mr);
        mTvMc = (TextView) view.findViewById(R.id.tm_tv_timer_mc);
        mTvCd = (TextView) view.findViewById(R.id.tm_tv_timer_cd);
        mTvTjd = (TextView) view.findViewById(R.id.tm_tv_timer_tjd);
        mTvTimerQuery = (TextView) view.findViewById(R.id.tm_tv_timer_query);
        mTvJssb = (TextView) view.findViewById(R.id.tm_tv_timer_js_sb);
        mTvCxsb = (TextView) view.findViewById(R.id.tm_tv_timer_js_cxsb);
        mTvSbcx = (TextView) view.findViewById(R.id.tm_tv_timer_js_sbcx);

        // All eight entries share this fragment as listener, so initFundClick tells them apart by
        // view id.
        mTvMr.setOnClickListener(this);
        mTvMc.setOnClickListener(this);
        mTvCd.setOnClickListener(this);
        mTvTjd.setOnClickListener(this);
        mTvTimerQuery.setOnClickListener(this);
        mTvJssb.setOnClickListener(this);
        mTvCxsb.setOnClickListener(this);
        mTvSbcx.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        progressDialog = ProgressDialog.show(getActivity(), null, "通讯中，请稍后..");
        // The back key can cancel the dialog, but a touch outside it cannot.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        mTradeMangerExtVO = mTradeMainFragment.getCurrentTrade();
        // Stops at the first mode whose id is "4" and stores it in the inherited ModeVO field used
        // by the worker thread.
        for (TradeModeVO vo : mTradeMangerExtVO.getModeList()){
            if (vo.getTradeModeId().equals("4")){
                ModeVO = vo;
                break;
            }
        }
        if (ModeVO != null){
            // The mode query runs on a new thread rather than inside the click handler; the dialog
            // is dismissed there once the query returns.
            new Thread(){
                @Override
                public void run() {
                    TradeModeVO modeVO = mTradeMainFragment.queryMemoryDataTradeMode(ModeVO);
                    progressDialog.dismiss();
                    // A null query result leaves the dialog dismissed and opens no function.
                    if (modeVO!=null){
                        initFundClick(v);
                    }
                }
            }.start();
        }
    }

    protected void initFundClick(View view) {
        // Hands the current trade to TradeUtils before the manager builds the function fragment.
        TradeUtils.initTradeModeInterface(mTradeMangerExtVO);
        Fragment fragment = null;
        int id = view.getId();
        // Each entry id maps to one function key. For example, tapping tm_tv_timer_cd requests
        // Trade_WithDrawOrder, and an id outside these eight leaves fragment null.
        if (id == R.id.tm_tv_timer_mr) {//买入
            fragment = mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_TimebargainFunctionKey.Trade_Buy);
        } else if (id == R.id.tm_tv_timer_mc) {//卖出
            fragment = mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_TimebargainFunctionKey.Trade_Sell);

        } else if (id == R.id.tm_tv_timer_cd) {//撤单
            fragment = mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_TimebargainFunctionKey.Trade_WithDrawOrder);

        } else if (id == R.id.tm_tv_timer_tjd) {//条件单
            fragment = mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_TimebargainFunctionKey.Trade_ConditionOrder);

        } else if (id == R.id.tm_tv_timer_query) {//查询
            fragment = mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_TimebargainFunctionKey.Trade_Query);

        } else if (id == R.id.tm_tv_timer_js_sb) {//延期申报
            fragment = mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_TimebargainFunctionKey.Delay_HQ);

        } else if (id == R.id.tm_tv_timer_js_cxsb) {//延期撤销申报
            fragment = mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_TimebargainFunctionKey.Delay_WithDraw);

        } else if (id == R.id.tm_tv_timer_js_sbcx) {//延期申报查询
            fragment = mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_TimebargainFunctionKey.Delay_Query);

        }
        // Pushes the fragment onto the trade fragment manager kept in the MemoryData singleton; a
        // null fragment shows nothing.
        if (fragment!=null){
            TradeUtils.addFragmentShowOperty(fragment,MemoryData.getInstance().getTradeFragmentManager(),1);
        }
    }

    @Override
    public void setTradeMain(TradeMainFragment mainFragment) {
        mTradeMainFragment = mainFragment;
    }
}
