/*
 * Shows five text buttons for a quote trade mode and opens the matching screen from an
 * I_QuoteTrade manager when one is tapped. A tap shows a progress dialog, takes the current trade
 * from the TradeMainFragment given by setTradeMain, picks its first mode whose trade mode id is
 * "3", and queries that mode on a new thread. When the query returns a mode, initFundClick maps
 * the view id to an E_QuoteFunctionKey and adds the resulting fragment to the trade fragment
 * manager held by MemoryData.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M3;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_QuoteFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_QuoteTrade;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.TradeModeBaseFragment;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

public class QuoteFragment extends TradeModeBaseFragment implements View.OnClickListener {

    /**
     * Each button maps one-to-one in initFundClick to a Trade_ key of E_QuoteFunctionKey.
     */
    private TextView mTvSjjc;
    private TextView mTvZjjc;
    private TextView mTvZdpc;
    private TextView mTvCd;
    private TextView mTvQuery;

    /**
     * Built in onCreateView from a new TradeModeManagerM3; every button's screen comes from this
     * manager.
     */
    private I_QuoteTrade mQuoteTradeManager;
    private ProgressDialog progressDialog;
    /**
     * Trade captured in onClick and passed to TradeUtils.initTradeModeInterface in initFundClick.
     */
    private TradeMangerExtVO mTradeMangerExtVO;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.t_quote, container, false);
        initView(layout);
        mQuoteTradeManager = new TradeModeManagerM3().quoteManager();
        return layout;
    }

    private void initView(View view) {
        mTvSjjc = (TextView) view.findViewById(R.id.tm_tv_quote_sjjc);
        mTvZjjc = (TextView) view.findViewById(R.id.tm_tv_quote_zjjc);
        mTvZdpc = (TextView) view.findViewById(R.id.tm_tv_quote_pc);
        mTvCd = (TextView) view.findViewById(R.id.tm_tv_quote_cd);
        mTvQuery = (TextView) view.findViewById(R.id.tm_tv_quote_query);
        // All five share this fragment as listener; initFundClick tells them apart by id.
        mTvSjjc.setOnClickListener(this);
        mTvZjjc.setOnClickListener(this);
        mTvZdpc.setOnClickListener(this);
        mTvCd.setOnClickListener(this);
        mTvQuery.setOnClickListener(this);

    }

    @Override
    public void onClick(final View v) {
        // Cancellable by the back key but not by outside touches; the query thread dismisses it
        // whether or not the query succeeds.
        progressDialog = ProgressDialog.show(
                getActivity(), null, "通讯中，请稍后..");
        progressDialog.setCancelable(true);
        progressDialog
                .setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Read at tap time, so the mode list searched follows whichever trade is current.
        mTradeMangerExtVO = mTradeMainFragment.getCurrentTrade();
        List<TradeModeVO> tradeModeVOList = mTradeMangerExtVO.getModeList();
        // Only the first mode with id "3" is used, e.g. ids 1, 3, 3 select the second entry.
        for (TradeModeVO modeVO : tradeModeVOList) {
            if (modeVO.getTradeModeId().equals("3")) {
                ModeVO = modeVO;
                break;
            }
        }
        if (ModeVO != null) {
            // The query runs off the UI thread; a null result skips navigation after the dialog
            // closes.
            new Thread() {
                public void run() {
                    TradeModeVO temp = null;
                    temp = mTradeMainFragment.queryMemoryDataTradeMode(ModeVO);


                    progressDialog.dismiss();
                    if (temp != null) {
                        initFundClick(v);
                    }
                }
            }.start();
        }
    }

    /**
     * Initialises the trade mode interface for the captured trade before asking for a screen; an
     * unlisted id leaves fragment null, so nothing is added.
     */
    protected void initFundClick(View v) {
        Fragment fragment = null;
        TradeUtils.initTradeModeInterface(mTradeMangerExtVO);
        int id = v.getId();
        if (id == R.id.tm_tv_quote_sjjc) {//市价建仓
            fragment = mQuoteTradeManager.gotoMainTradeViewByTradeFunctionKey(E_QuoteFunctionKey.Trade_MarketPriceOpen);
        } else if (id == R.id.tm_tv_quote_zjjc) {//指价建仓
            fragment = mQuoteTradeManager.gotoMainTradeViewByTradeFunctionKey(E_QuoteFunctionKey.Trade_SpecialPriceOpen);
        } else if (id == R.id.tm_tv_quote_pc) {//指定平仓
            fragment = mQuoteTradeManager.gotoMainTradeViewByTradeFunctionKey(E_QuoteFunctionKey.Trade_SpecialClose);
        } else if (id == R.id.tm_tv_quote_cd) {//撤单
            fragment = mQuoteTradeManager.gotoMainTradeViewByTradeFunctionKey(E_QuoteFunctionKey.Trade_WithDrawOrder);
        } else if (id == R.id.tm_tv_quote_query) {//查询
            fragment = mQuoteTradeManager.gotoMainTradeViewByTradeFunctionKey(E_QuoteFunctionKey.Trade_Query);
        }
        if (fragment != null) {
            TradeUtils.addFragmentShowOperty(fragment, MemoryData.getInstance().getTradeFragmentManager(), 1);
        }
    }

    /**
     * Must run before any tap, as onClick dereferences the stored main fragment.
     */
    @Override
    public void setTradeMain(TradeMainFragment mTradeMainFragment) {
        this.mTradeMainFragment = mTradeMainFragment;
    }

}
