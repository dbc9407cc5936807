/*
 * Shows a panel of text buttons for one trade mode and, on a tap, opens the matching function
 * screen supplied by an I_IssueTrade manager. A tap first shows a progress dialog, takes the
 * current trade from the TradeMainFragment set through setTradeMain, picks its first mode whose
 * trade mode id is "1" or "8", and queries that mode on a new thread. Only when the query returns
 * a mode does initFundClick map the tapped view's id to a function key and hand the resulting
 * fragment to the trade fragment manager held by MemoryData. setTradeMain must run before any tap,
 * since onClick reads mTradeMainFragment.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M3;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_IssueFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_IssueTrade;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.TradeModeBaseFragment;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

public class IssueFragment extends TradeModeBaseFragment implements View.OnClickListener {
    /**
     * Buttons of this group map to Trade_ keys through gotoMainTradeViewByTradeFunctionKey.
     */
    private TextView mTvMr;
    private TextView mTvMc;
    private TextView mTvCd;
    private TextView mTvCa;
    private TextView mTvTzQuery;

    /**
     * Buttons of this group map to IssueSubscribe_ keys through
     * gotoIssueSubscribeViewByIssueFunctionKey.
     */
    private TextView mTvSg;
    private TextView mTvZfps;
    private TextView mTvSgQuery;

    /**
     * Holds the four BillManagement_ buttons below; displayWebUrlFragment hides it.
     */
    private LinearLayout mLlIssueThManager;
    private TextView mTvThzc;
    private TextView mTvThgh;
    private TextView mTvThdcx;
    private TextView mTvFycx;

    /**
     * Holds mTvThWebUrlView; hidden at creation and shown only by displayWebUrlFragment.
     */
    private LinearLayout mTvIssueThWeb;
    private TextView mTvThWebUrlView;

    /**
     * Set in onCreateView; every screen opened by initFundClick comes from this one manager.
     */
    private I_IssueTrade mIssueManager;
    /**
     * Recreated on every tap and dismissed by the query thread when it finishes.
     */
    private ProgressDialog progressDialog;
    /**
     * Trade captured in onClick and reused by initFundClick to initialise the trade mode
     * interface.
     */
    private TradeMangerExtVO mTradeMangerExtVO;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.t_issue, container, false);
        initView(layout);
        // The web panel starts hidden so the bill buttons show by default.
        mTvIssueThWeb.setVisibility(View.GONE);
        mIssueManager = new TradeModeManagerM3().issueManager();
        return layout;
    }

    private void initView(View view) {
        mTvMr = (TextView) view.findViewById(R.id.tm_tv_issue_mr);
        mTvMc = (TextView) view.findViewById(R.id.tm_tv_issue_mc);
        mTvCd = (TextView) view.findViewById(R.id.tm_tv_issue_cd);
        mTvCa = (TextView) view.findViewById(R.id.tm_tv_issue_ca);
        mTvTzQuery = (TextView) view.findViewById(R.id.tm_tv_issue_query);

        mTvSg = (TextView) view.findViewById(R.id.tm_tv_issue_fx_sg);
        mTvZfps = (TextView) view.findViewById(R.id.tm_tv_issue_fx_ps);
        mTvSgQuery = (TextView) view.findViewById(R.id.tm_tv_issue_fx_query);

        mLlIssueThManager = (LinearLayout) view.findViewById(R.id.tm_tv_issue_th_manager);
        mTvIssueThWeb = (LinearLayout) view.findViewById(R.id.td_tv_issue_th_web_manager);
        mTvThWebUrlView = (TextView) view.findViewById(R.id.tm_tv_th_webUrl_view);
        mTvThzc = (TextView) view.findViewById(R.id.tm_tv_issue_th_zc);
        mTvThgh = (TextView) view.findViewById(R.id.tm_tv_issue_th_gh);
        mTvThdcx = (TextView) view.findViewById(R.id.tm_tv_issue_th_hdcx);
        mTvFycx = (TextView) view.findViewById(R.id.tm_tv_issue_th_fycx);

        // Every button shares this fragment as listener; initFundClick tells them apart by view
        // id.
        mTvThWebUrlView.setOnClickListener(this);
        mTvMr.setOnClickListener(this);
        mTvMc.setOnClickListener(this);
        mTvCd.setOnClickListener(this);
        mTvCa.setOnClickListener(this);
        mTvTzQuery.setOnClickListener(this);

        mTvSg.setOnClickListener(this);
        mTvZfps.setOnClickListener(this);
        mTvSgQuery.setOnClickListener(this);

        mTvThzc.setOnClickListener(this);
        mTvThgh.setOnClickListener(this);
        mTvThdcx.setOnClickListener(this);
        mTvFycx.setOnClickListener(this);
    }

    /**
     * Swaps the bill buttons for the web-URL entry, so afterwards only mTvThWebUrlView is tappable
     * in that area.
     */
    @Override
    public void displayWebUrlFragment() {
        mLlIssueThManager.setVisibility(View.GONE);
        mTvIssueThWeb.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(final View v) {
        // The dialog stays up until the query thread dismisses it; the back key may cancel it, but
        // touches outside do not.
        progressDialog = ProgressDialog.show(
                getActivity(), null, "通讯中，请稍后..");
        progressDialog.setCancelable(true);
        progressDialog
                .setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Read at tap time, so switching trades between taps changes which mode list is searched.
        mTradeMangerExtVO = mTradeMainFragment.getCurrentTrade();
        List<TradeModeVO> tradeModeVOList = mTradeMangerExtVO.getModeList();
        // The first mode in list order with id "1" or "8" wins, e.g. a list with ids 3, 8, 1
        // selects the "8" entry.
        for (TradeModeVO modeVO : tradeModeVOList) {
            if (modeVO.getTradeModeId().equals("1") || modeVO.getTradeModeId().equals("8")) {
                ModeVO = modeVO;
                break;
            }
        }
        // The query runs off the UI thread, and the dialog is dismissed whether or not it returns
        // a mode.
        if (ModeVO != null) {
            new Thread() {
                public void run() {
                    TradeModeVO temp = mTradeMainFragment.queryMemoryDataTradeMode(ModeVO);
                    progressDialog.dismiss();
                    if (temp != null) {
                        initFundClick(v);
                    }
                }
            }.start();
        }
    }

    /**
     * First initialises the trade mode interface for the trade captured in onClick, then maps the
     * tapped id to a function key; an unlisted id leaves fragment null, so nothing is added.
     */
    protected void initFundClick(View v) {
        Fragment fragment = null;
        TradeUtils.initTradeModeInterface(mTradeMangerExtVO);
        int id = v.getId();
        if (id == R.id.tm_tv_issue_mr) {//买入
            fragment = mIssueManager.gotoMainTradeViewByTradeFunctionKey(E_IssueFunctionKey.Trade_Buy);
        } else if (id == R.id.tm_tv_issue_mc) {//卖出
            fragment = mIssueManager.gotoMainTradeViewByTradeFunctionKey(E_IssueFunctionKey.Trade_Sell);
        } else if (id == R.id.tm_tv_issue_cd) {//撤单
            fragment = mIssueManager.gotoMainTradeViewByTradeFunctionKey(E_IssueFunctionKey.Trade_WithDrawOrder);
        } else if (id == R.id.tm_tv_issue_ca) {
            fragment = mIssueManager.gotoMainTradeViewByTradeFunctionKey(E_IssueFunctionKey.Trade_HoldPosition);
        } else if (id == R.id.tm_tv_issue_query) {
            fragment = mIssueManager.gotoMainTradeViewByTradeFunctionKey(E_IssueFunctionKey.Trade_Query);
        } else if (id == R.id.tm_tv_issue_fx_sg) {//申购
            fragment = mIssueManager.gotoIssueSubscribeViewByIssueFunctionKey(E_IssueFunctionKey.IssueSubscribe_Subscribe);
        } else if (id == R.id.tm_tv_issue_fx_ps) {//配售
            fragment = mIssueManager.gotoIssueSubscribeViewByIssueFunctionKey(E_IssueFunctionKey.IssueSubscribe_SPO);
        } else if (id == R.id.tm_tv_issue_fx_query) {//查询
            fragment = mIssueManager.gotoIssueSubscribeViewByIssueFunctionKey(E_IssueFunctionKey.IssueSubscribe_Query);
        } else if (id == R.id.tm_tv_issue_th_zc) {//注册
            fragment = mIssueManager.gotoBillManagementViewByBillFunctionKey(E_IssueFunctionKey.BillManagement_Register);
        } else if (id == R.id.tm_tv_issue_th_gh) {//过户
            fragment = mIssueManager.gotoBillManagementViewByBillFunctionKey(E_IssueFunctionKey.BillManagement_Transfer);
        } else if (id == R.id.tm_tv_issue_th_hdcx) {//回单查询
            fragment = mIssueManager.gotoBillManagementViewByBillFunctionKey(E_IssueFunctionKey.BillManagement_BillQuery);
        } else if (id == R.id.tm_tv_issue_th_fycx) {//费用查询
            fragment = mIssueManager.gotoBillManagementViewByBillFunctionKey(E_IssueFunctionKey.BillManagement_FeeQuery);
        } else if (id == R.id.tm_tv_th_webUrl_view) {
            fragment = mIssueManager.getBillManagementWebURL(ModeVO.getModeId());
        }
        if (fragment != null) {
            // The target manager comes from the MemoryData singleton, so the screen opens in the
            // shared trade area.
            TradeUtils.addFragmentShowOperty(fragment, MemoryData.getInstance().getTradeFragmentManager(), 1);
        }
    }

    /**
     * Stores the main fragment in the inherited field that onClick reads, so this must run before
     * any tap.
     */
    @Override
    public void setTradeMain(TradeMainFragment mTradeMainFragment) {
        this.mTradeMainFragment = mTradeMainFragment;

    }

}
