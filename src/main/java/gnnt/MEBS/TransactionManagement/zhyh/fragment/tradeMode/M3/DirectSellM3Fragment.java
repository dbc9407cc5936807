/*
 * Shows the direct-sell trade menu: buy, sell, submit order, withdraw, query, digest, pick-up and
 * three delivery-declaration actions, all sent to one click handler. onCreateView builds the
 * views, creates the direct-sell manager and applies the pending-order style, so
 * pendingOrderDirectSell must be called before the view is created to affect which buttons are
 * visible. A click shows a progress dialog and keeps mode "12" from the current trade in the
 * inherited ModeVO. A worker thread then checks the main fragment's stored data for that mode
 * before initFundClick maps the view id to a function key and shows the fragment it gets back.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M3;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_DirectSellFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_DirectSellTrade;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeInitDataVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.TradeModeBaseFragment;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

/**
 * Description:直卖的交易界面
 */
public class DirectSellM3Fragment extends TradeModeBaseFragment implements View.OnClickListener
{
	/**
	 * Created on each click and dismissed from the worker thread once the mode query returns.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Current trade taken from the main trade fragment at click time; initFundClick reads it to
	 * build the mode's init data.
	 */
	private TradeMangerExtVO mTradeMangerExtVO;

	/** 买入 */
	private TextView mTvMr;
	/** 提交单 */
	private TextView mTvTjd;
	/** 卖出 */
	private TextView mTvMc;
	/** 撤单 */
	private TextView mTvCd;
	/** 定时查询 */
	private TextView mTvTimerQuery;
	/** 提交交收申报 */
	private TextView mTvJssb;
	/** 撤销交收申报 */
	private TextView mTvCxsb;
	/** 交收申报查询 */
	private TextView mTvSbcx;

	/**
	 * Direct-sell manager from TradeModeManagerM3. It is set in onCreateView, so initFundClick
	 * relies on the view having been created.
	 */
	private I_DirectSellTrade i_DirectSellTrade;

	/** 委托挂单的样式 -1：不处理；0：显示买入和卖出；1：只显示买入；2：只显示卖出 */
	private int pendingOrderStyle;

	// 综合汇总和提货
	private TextView tm6_tv_directSell_digest_trustee ;
	/**
	 * Pick-up button; like the digest button above it, it is bound to this fragment's click
	 * handler in initView.
	 */
	private TextView tm6_tv_sale_directSell_direct_sell ;


	public DirectSellM3Fragment()
	{

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.tm_m3_direct_sell, container, false);
		initView(v);
		// Created before any click can arrive, since every branch of initFundClick calls it.
		i_DirectSellTrade = new TradeModeManagerM3().directSellManager();
		// Runs only here, so a later pendingOrderDirectSell call changes the field but not the
		// buttons' visibility.
		setStyle();
		return v;
	}

	private void initView(View v)
	{
		tm6_tv_directSell_digest_trustee = (TextView) v.findViewById(R.id.tm6_tv_directSell_digest_trustee);
		tm6_tv_sale_directSell_direct_sell = (TextView) v.findViewById(R.id.tm6_tv_sale_directSell_direct_sell);

		mTvMr = (TextView) v.findViewById(R.id.tm_tv_directSell_mr);
		mTvTjd = (TextView) v.findViewById(R.id.tm_tv_directSell_tjd);
		mTvMc = (TextView) v.findViewById(R.id.tm_tv_directSell_mc);
		mTvCd = (TextView) v.findViewById(R.id.tm_tv_directSell_cd);
		mTvTimerQuery = (TextView) v.findViewById(R.id.tm_tv_directSell_query);
		mTvJssb = (TextView) v.findViewById(R.id.tm_tv_directSell_js_sb);
		mTvCxsb = (TextView) v.findViewById(R.id.tm_tv_directSell_js_cxsb);
		mTvSbcx = (TextView) v.findViewById(R.id.tm_tv_directSell_js_sbcx);

		mTvMr.setOnClickListener(this);
		mTvMc.setOnClickListener(this);
		mTvCd.setOnClickListener(this);
		mTvTjd.setOnClickListener(this);
		mTvTimerQuery.setOnClickListener(this);
		mTvJssb.setOnClickListener(this);
		mTvCxsb.setOnClickListener(this);
		mTvSbcx.setOnClickListener(this);
		tm6_tv_sale_directSell_direct_sell.setOnClickListener(this);
		tm6_tv_directSell_digest_trustee.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v)
	{

		// The user can cancel it with the back key but not by touching outside it.
		progressDialog = ProgressDialog.show(getActivity(), null, "通讯中，请稍后..");
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		// 获取当前的交易
		mTradeMangerExtVO = mTradeMainFragment.getCurrentTrade();

		// 获取M3的ModeID
		for (TradeModeVO tradeModeVO : mTradeMangerExtVO.getModeList())
		{
			// The first mode with id "12" wins, and ModeVO is not cleared beforehand, so a value
			// found on an earlier click stays.
			if (tradeModeVO.getTradeModeId().equals("12"))
			{
				ModeVO = tradeModeVO;
				break;
			}
		}
		// If no mode "12" exists and none was kept from before, no thread starts and no screen
		// opens.
		if (ModeVO != null)
		{
			new Thread()
			{
				@Override
				public void run()
				{

					// Looks up stored data for the chosen mode; a null result means nothing is
					// opened.
					TradeModeVO m6TradeModeVO = mTradeMainFragment.queryMemoryDataTradeMode(ModeVO);
					progressDialog.dismiss();
					if (m6TradeModeVO != null)
					{
						// Called on this worker thread with the view captured from onClick.
						initFundClick(v);
					}
				}
			}.start();
		}
	}

	/**
	 * 初始化按钮的点击事件
	 */

	protected void initFundClick(View v)
	{
		// Uses the same id "12" as onClick, so the init data belongs to ModeVO. Each branch below
		// passes its trader VO and framework interface together with ModeVO's URL.
		TradeModeInitDataVO tModeInitDataVO = TradeUtils.tradeModeInterfaceInitData(mTradeMangerExtVO, "12");
		tModeInitDataVO.getFrameworkInterface().getTradeManagementInterfaceDao();
		Fragment m6Fragment = null;
		// Each id maps to one E_DirectSellFunctionKey: for example, submit order maps to
		// Trade_ConditionOrder and digest maps to PickBill_AllCommodity. An id outside this list
		// leaves m6Fragment null.
		int id = v.getId();
		if (id == R.id.tm_tv_directSell_mr)
		{
			// 买入
			m6Fragment = i_DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(tModeInitDataVO.getTraderVo(),
					ModeVO.getUrl(), tModeInitDataVO.getFrameworkInterface(), E_DirectSellFunctionKey.Trade_Buy);
		}
		// 卖出
		else if (id == R.id.tm_tv_directSell_mc)
		{
			m6Fragment = i_DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(tModeInitDataVO.getTraderVo(),
					ModeVO.getUrl(), tModeInitDataVO.getFrameworkInterface(), E_DirectSellFunctionKey.Trade_Sell);
		}
		else if (id == R.id.tm_tv_directSell_tjd)
		{
			// 提交单
			m6Fragment = i_DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(tModeInitDataVO.getTraderVo(),
					ModeVO.getUrl(), tModeInitDataVO.getFrameworkInterface(),
					E_DirectSellFunctionKey.Trade_ConditionOrder);
		}
		else if (id == R.id.tm_tv_directSell_cd)
		{
			// 撤单
			m6Fragment = i_DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(tModeInitDataVO.getTraderVo(),
					ModeVO.getUrl(), tModeInitDataVO.getFrameworkInterface(),
					E_DirectSellFunctionKey.Trade_WithDrawOrder);
		}
		else if (id == R.id.tm_tv_directSell_query)
		{
			// 查询
			m6Fragment = i_DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(tModeInitDataVO.getTraderVo(),
					ModeVO.getUrl(), tModeInitDataVO.getFrameworkInterface(), E_DirectSellFunctionKey.Trade_Query);
		}
		else if (id == R.id.tm6_tv_directSell_digest_trustee)
		{
			// 综合汇总
			m6Fragment = i_DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(tModeInitDataVO.getTraderVo(),
					ModeVO.getUrl(), tModeInitDataVO.getFrameworkInterface(), E_DirectSellFunctionKey.PickBill_AllCommodity);
		}
		else if (id == R.id.tm6_tv_sale_directSell_direct_sell)
		{
			// 提货
			m6Fragment = i_DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(tModeInitDataVO.getTraderVo(),
					ModeVO.getUrl(), tModeInitDataVO.getFrameworkInterface(), E_DirectSellFunctionKey.PickBill_SelectedCommodity);
		}
		else if (id == R.id.tm_tv_directSell_js_sb)
		{
			// 交收申报
			m6Fragment = i_DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(tModeInitDataVO.getTraderVo(),
					ModeVO.getUrl(), tModeInitDataVO.getFrameworkInterface(), E_DirectSellFunctionKey.Delay_HQ);
		}
		else if (id == R.id.tm_tv_directSell_js_cxsb)
		{
			// 撤销交收申报
			m6Fragment = i_DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(tModeInitDataVO.getTraderVo(),
					ModeVO.getUrl(), tModeInitDataVO.getFrameworkInterface(), E_DirectSellFunctionKey.Delay_WithDraw);
		}
		else if (id == R.id.tm_tv_directSell_js_sbcx)
		{
			// 查询交收申报
			m6Fragment = i_DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(tModeInitDataVO.getTraderVo(),
					ModeVO.getUrl(), tModeInitDataVO.getFrameworkInterface(), E_DirectSellFunctionKey.Delay_Query);
		}
		// Only a non-null fragment is added, through the trade fragment manager in the MemoryData
		// singleton.
		if (m6Fragment != null)
		{
			TradeUtils.addFragmentShowOperty(m6Fragment, MemoryData.getInstance().getTradeFragmentManager(), 1);

		}
	}

	@Override
	public void setTradeMain(TradeMainFragment mTradeMainFragment)
	{
		this.mTradeMainFragment = mTradeMainFragment;
	}

	@Override
	public void pendingOrderDirectSell(int PendingOrderStyle)
	{
		// Only stored here; setStyle reads it when the view is created.
		pendingOrderStyle = PendingOrderStyle;
	}

	/**
	 * 设置样式
	 */
	private void setStyle()
	{
		// Style -1 leaves the layout's own visibility of both buttons unchanged.
		if (pendingOrderStyle == -1)
		{
			return ;
		}
		// Worked cases: 0, which is also the default when the field is never set, shows buy and
		// sell; 1 hides sell; 2 hides buy; any other value changes nothing.
		if (pendingOrderStyle == 0)
		{
			mTvMr.setVisibility(View.VISIBLE);
			mTvMc.setVisibility(View.VISIBLE);
		}
		else if (pendingOrderStyle == 1)
		{
			mTvMr.setVisibility(View.VISIBLE);
			mTvMc.setVisibility(View.GONE);
		}
		else if (pendingOrderStyle == 2)
		{
			mTvMr.setVisibility(View.GONE);
			mTvMc.setVisibility(View.VISIBLE);
		}
	}
}
