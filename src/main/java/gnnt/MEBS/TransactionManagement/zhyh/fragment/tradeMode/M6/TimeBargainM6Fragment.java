/*
 * Shows nine buttons for M6 time-bargain trade and delay functions, and opens the matching
 * function view when one is clicked. A click shows a progress dialog, picks the trade mode with id
 * "4" from the current trade, and queries it on a new thread. If the query returns a mode,
 * initFundClick maps the clicked view's id to a function key and shows the fragment the manager
 * returns. setTradeMain must be called before any click, and onCreateView must run first so the
 * manager exists.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M6;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6TimeBargainFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6TimebargainTrade;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.TradeModeBaseFragment;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

public class TimeBargainM6Fragment extends TradeModeBaseFragment
implements View.OnClickListener
{
  private TextView mTvMr;
  private TextView mTvMc;
  private TextView mTvCd;
  private TextView mTvTimerHoldSum;
  private TextView mTvTimerQuery;
  private TextView mTvJssb;
  private TextView mTvCxsb;
  private TextView mTvSbcx;
  private TextView mTvTimerJshq;
  /**
   * Current trade, read again on each click; initFundClick later passes it to
   * TradeUtils.initTradeModeInterface.
   */
  private TradeMangerExtVO mTradeMangerExtVO;
  private ProgressDialog progressDialog;
  /**
   * Created in onCreateView; turns an E_M6TimeBargainFunctionKey into the fragment that shows that
   * function.
   */
  private I_M6TimebargainTrade mTimebargainManager;

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    View view = inflater.inflate(R.layout.t_m6_time_bargain, container, false);
    initView(view);
    // A new manager is created each time the view is created; every click path through
    // initFundClick depends on it.
    this.mTimebargainManager = new TradeModeManagerM6().timebargainManager();
    return view;
  }

  private void initView(View view) {
    this.mTvMr = ((TextView)view.findViewById(R.id.tm_tv_timer_mr));
    this.mTvMc = ((TextView)view.findViewById(R.id.tm_tv_timer_mc));
    this.mTvCd = ((TextView)view.findViewById(R.id.tm_tv_timer_cd));
    this.mTvTimerHoldSum = ((TextView)view.findViewById(R.id.tm_tv_timer_hold_sum));
    this.mTvTimerQuery = ((TextView)view.findViewById(R.id.tm_tv_timer_query));
    this.mTvJssb = ((TextView)view.findViewById(R.id.tm_tv_timer_js_sb));
    this.mTvCxsb = ((TextView)view.findViewById(R.id.tm_tv_timer_js_cxsb));
    this.mTvSbcx = ((TextView)view.findViewById(R.id.tm_tv_timer_js_sbcx));
    this.mTvTimerJshq = ((TextView)view.findViewById(R.id.tm_tv_timer_js_jshq));

    // All nine views share this fragment as their listener; initFundClick tells them apart by view
    // id.
    this.mTvMr.setOnClickListener(this);
    this.mTvMc.setOnClickListener(this);
    this.mTvCd.setOnClickListener(this);
    this.mTvTimerHoldSum.setOnClickListener(this);
    this.mTvTimerQuery.setOnClickListener(this);

    this.mTvJssb.setOnClickListener(this);
    this.mTvCxsb.setOnClickListener(this);
    this.mTvSbcx.setOnClickListener(this);
    this.mTvTimerJshq.setOnClickListener(this);
  }

  public void onClick(final View v) {
    this.progressDialog = ProgressDialog.show(getActivity(), null, "通讯中，请稍后..");
    // The back key can close the dialog, but a touch outside it cannot.
    this.progressDialog.setCancelable(true);
    this.progressDialog.setCanceledOnTouchOutside(false);
    this.progressDialog.show();

    // Scans the current trade's modes and keeps the first one whose id equals "4"; ModeVO is a
    // field inherited from TradeModeBaseFragment.
    this.mTradeMangerExtVO = mTradeMainFragment.getCurrentTrade();
    for (TradeModeVO tradeModeVO : this.mTradeMangerExtVO.getModeList()) {
      if (tradeModeVO.getTradeModeId().equals("4")) {
        this.ModeVO = tradeModeVO;
        break;
      }

    }

    if (this.ModeVO != null) {
      // The mode query runs on its own thread, so initFundClick also runs on that thread rather
      // than on the UI thread.
      new Thread() { public void run() {
          TradeModeVO tradeModeVO = TimeBargainM6Fragment.this.mTradeMainFragment.queryMemoryDataTradeMode(TimeBargainM6Fragment.this.ModeVO);
          // The dialog is dismissed whether or not the query returned a mode.
          TimeBargainM6Fragment.this.progressDialog.dismiss();

          // A null result ends the click without opening any view.
          if (tradeModeVO != null)
            TimeBargainM6Fragment.this.initFundClick(v);
        }
      }
      .start();
    }
  }

  /**
   * An id that matches none of the nine views leaves fragment null, so nothing is shown.
   */
  protected void initFundClick(View v)
  {
    // Sets up the trade mode interface for the current trade before the manager builds the
    // fragment.
    TradeUtils.initTradeModeInterface(this.mTradeMangerExtVO);
    Fragment fragment = null;
    int id = v.getId();
    // The delay views do not map by name: js_sb opens Delay_HQ, js_cxsb opens Delay_WithDraw,
    // js_sbcx opens Delay_Query and js_jshq opens Delay_Quotation.
    if (id == R.id.tm_tv_timer_mr)
      fragment = this.mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_M6TimeBargainFunctionKey.Trade_Buy);
    else if (id == R.id.tm_tv_timer_mc)
      fragment = this.mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_M6TimeBargainFunctionKey.Trade_Sell);
    else if (id == R.id.tm_tv_timer_cd)
      fragment = this.mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_M6TimeBargainFunctionKey.Trade_WithDrawOrder);
    else if (id == R.id.tm_tv_timer_hold_sum)
      fragment = this.mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_M6TimeBargainFunctionKey.Trade_HoldSum);
    else if (id == R.id.tm_tv_timer_query)
      fragment = this.mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_M6TimeBargainFunctionKey.Trade_Query);
    else if (id == R.id.tm_tv_timer_js_sb)
      fragment = this.mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_M6TimeBargainFunctionKey.Delay_HQ);
    else if (id == R.id.tm_tv_timer_js_cxsb)
      fragment = this.mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_M6TimeBargainFunctionKey.Delay_WithDraw);
    else if (id == R.id.tm_tv_timer_js_sbcx)
      fragment = this.mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_M6TimeBargainFunctionKey.Delay_Query);
    else if (id == R.id.tm_tv_timer_js_jshq) {
      fragment = this.mTimebargainManager.gotoMainTradeViewByTradeFunctionKey(E_M6TimeBargainFunctionKey.Delay_Quotation);
    }

    // Adds the fragment through the shared trade fragment manager held by MemoryData, passing 1 as
    // the third argument.
    if (fragment != null)
      TradeUtils.addFragmentShowOperty(fragment, MemoryData.getInstance().getTradeFragmentManager(), 1);
  }

  /**
   * Supplies the main fragment that onClick reads the current trade from and queries modes
   * through.
   */
  public void setTradeMain(TradeMainFragment tradeMainFragment)
  {
    this.mTradeMainFragment = tradeMainFragment;
  }
}
