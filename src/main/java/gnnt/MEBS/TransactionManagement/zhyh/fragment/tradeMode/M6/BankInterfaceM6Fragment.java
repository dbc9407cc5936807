/*
 * Shows the bank-funds menu for trade mode "6" and opens the chosen funds function. onCreateView
 * binds six entries, then uses the IS_SHOW argument and the style number set by m6BankStyle to
 * decide which entries are visible. A tap shows a progress dialog, picks the mode with id "6" from
 * the current trade and queries it on a worker thread. Only a non-null result lets initFundClick
 * build the function fragment and push it onto the shared trade fragment manager. m6BankStyle must
 * run before onCreateView for the style to hide entries, and setTradeMain must run before any tap.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M6;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6FundsFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6FundsManagement;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.M6BankWebFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.TradeModeBaseFragment;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;
import gnnt.MEBS.TransactionManagement.zhyh.util.OutPutStackTrace;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.gnntUtil.log.GnntLog;

public class BankInterfaceM6Fragment extends TradeModeBaseFragment implements View.OnClickListener{

    private TextView mTvM6fundSet;
    /**
     * Argument key: true shows the fund-password entry and its top view, and false hides both.
     * Without arguments, the layout's own visibility stays.
     */
    public static final String IS_SHOW = "IS_SHOW";
    private TextView mTvOutIn;
    private TextView mTvRegest;
    private TextView mvTransfer;
    private TextView mTvFundFlow;
    private TextView mTvFundUserInfo;
    private TradeMangerExtVO mTradeMangerExtVO;
    private View mM6fundSetTop;
    private ProgressDialog progressDialog;
    /**
     * Menu style, 0 by default; set through m6BankStyle and read both when the view is built and
     * when in/out money is tapped.
     */
    private int setStyle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tm_m6_bank_interface, container, false);
        bindView(view);
        Bundle bundle = getArguments();
        if (bundle != null){
            if (bundle.getBoolean(IS_SHOW)){
                showView();
            }else{
                hideView();
            }
        }
        // The style is read once here, so a later m6BankStyle call does not change the visible
        // entries until the view is built again.
        if (setStyle != 0){
            setStyle();
        }
        return view;
    }

    private void bindView(View view) {
        mTvM6fundSet = (TextView) view.findViewById(R.id.tm_tv_m6fund_set);
        mTvOutIn = (TextView) view.findViewById(R.id.tm_tv_out_in);
        mTvRegest = (TextView) view.findViewById(R.id.tm_tv_regest);
        mvTransfer = (TextView) view.findViewById(R.id.tm_tv_transfer);
        mTvFundFlow = (TextView) view.findViewById(R.id.tm_tv_fund_flow);
        mTvFundUserInfo = (TextView) view.findViewById(R.id.tm_tv_fund_query);
        mM6fundSetTop = view.findViewById(R.id.tm_tv_m6fund_set_top);

        // All six entries share this fragment as listener, so initFundClick tells them apart by
        // view id.
        mTvOutIn.setOnClickListener(this);
        mTvRegest.setOnClickListener(this);
        mvTransfer.setOnClickListener(this);
        mTvFundFlow.setOnClickListener(this);
        mTvFundUserInfo.setOnClickListener(this);
        mTvM6fundSet.setOnClickListener(this);

    }

    @Override
    public void onClick(final View v) {
        progressDialog = ProgressDialog.show(getActivity(), null, "通讯中，请稍后..");
        // The back key can cancel the dialog, but a touch outside it cannot.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        mTradeMangerExtVO = mTradeMainFragment.getCurrentTrade();
        // Stops at the first mode whose id is "6" and stores it in the inherited ModeVO field; its
        // H5 URL is read later for the web style.
        for (TradeModeVO vo : mTradeMangerExtVO.getModeList()){
            if (vo.getTradeModeId().equals("6")){
                ModeVO = vo;
                break;
            }
        }
        if (ModeVO != null){
            // The mode query runs on a new thread; only a non-null result leads on to
            // initFundClick, and the dialog is dismissed either way.
            new Thread(){
                @Override
                public void run() {
                    TradeModeVO modeVO = mTradeMainFragment.queryMemoryDataTradeMode(ModeVO);
                    progressDialog.dismiss();
                    if (modeVO!=null){
                        initFundClick(v);
                    }
                }
            }.start();
        }
    }

    public void initFundClick(View view) {
        Fragment fragment = null;
        try{
            // A new M6 mode manager is made on each tap, and only its funds interface is used.
            I_M6FundsManagement fundsManagement = new TradeModeManagerM6().fundsManagement();
            TradeUtils.initTradeModeInterface(mTradeMangerExtVO);
            int id = view.getId();
            if (id == R.id.tm_tv_out_in) {//出入金
                // Style 0 opens the native in/out money view and style 1 opens a web page. Any
                // other style leaves fragment null, so nothing is shown.
                if (setStyle == 0){
                    fragment = fundsManagement.gotoMainViewByFunctionKey(E_M6FundsFunctionKey.InOutMoney);
                }else if (setStyle == 1){
                    // Builds the page URL from the mode's H5 address plus query parameters:
                    // sessionID and userID from the current trade, FromSystemID from its
                    // login-check module id, and fixed mobile and skin values. For example, with
                    // H5 url "u", session "s" and user "t", it begins "u?sessionID=s&userID=t".
                    fragment = M6BankWebFragment.newInstance(ModeVO.getH5Url()+"?sessionID="+mTradeMangerExtVO.getSessonId()
                            +"&userID="+mTradeMangerExtVO.getTradeVO().getTrade()+"&FromLogonType=mobile&FromSystemID="+mTradeMangerExtVO.getLoginCheckModuleId()
                            +"&LogonType=mobile&skin=red&mobileType=android","出入金",false,true);
                }

            } else if (id == R.id.tm_tv_regest) {//注册
                fragment = fundsManagement.gotoMainViewByFunctionKey(E_M6FundsFunctionKey.Regest);

            } else if (id == R.id.tm_tv_transfer) {//交易资金调转
                fragment = fundsManagement.gotoMainViewByFunctionKey(E_M6FundsFunctionKey.FundTransfer);

            } else if (id == R.id.tm_tv_fund_flow) {//资金流水查询
                fragment = fundsManagement.gotoMainViewByFunctionKey(E_M6FundsFunctionKey.FundFlow);

            } else if (id == R.id.tm_tv_fund_query) {//客户总资产查询
                fragment = fundsManagement.gotoMainViewByFunctionKey(E_M6FundsFunctionKey.UserToatlAsset);

            } else if (id == R.id.tm_tv_m6fund_set) {//修改资金密码
                fragment = fundsManagement.gotoMainViewByFunctionKey(E_M6FundsFunctionKey.ChangeFundPwd);

            }
            // Pushes onto the fragment manager kept in the MemoryData singleton; ids outside the
            // six entries leave fragment null.
            if (fragment != null){
                TradeUtils.addFragmentShowOperty(fragment, MemoryData.getInstance().getTradeFragmentManager(),1);
            }
        }catch (Exception e){
            e.printStackTrace();
            GnntLog.e(BankInterfaceM6Fragment.class.getName(), OutPutStackTrace.outPutStackTraceString(e));
        }

    }

    @Override
    public void setTradeMain(TradeMainFragment mainFragment) {
        mTradeMainFragment = mainFragment;
    }

    private void hideView() {
        mTvM6fundSet.setVisibility(View.GONE);
        mM6fundSetTop.setVisibility(View.GONE);
    }

    private void showView() {
        mTvM6fundSet.setVisibility(View.VISIBLE);
        mM6fundSetTop.setVisibility(View.VISIBLE);
    }

    /**
     * A nonzero style hides registration, transfer, fund flow and total-asset query, leaving
     * in/out money and the password entry as they are.
     */
    private void setStyle() {
        if (setStyle != 0){
            mTvRegest.setVisibility(View.GONE);
            mvTransfer.setVisibility(View.GONE);
            mTvFundFlow.setVisibility(View.GONE);
            mTvFundUserInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void m6BankStyle(int setStyle) {
        this.setStyle = setStyle;
    }
}
