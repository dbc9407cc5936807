/*
 * Abstract parent of the trade-mode fragments. It holds the chosen mode and the main trade
 * fragment for subclasses, requires setTradeMain, and offers empty hooks that a subclass overrides
 * only when it needs them, as DirectSellM3Fragment does with pendingOrderDirectSell.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.SaleStyleVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.BaseFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;

/**
 * 交易板块的BaseFragment(综合交易中N种交易的父级页面)
 */
public abstract class TradeModeBaseFragment extends BaseFragment {
	/**
	 * Set by subclasses when they pick their mode from the current trade on a click.
	 */
	protected TradeModeVO ModeVO;
	/**
	 * Assigned by each subclass's setTradeMain.
	 */
	protected TradeMainFragment mTradeMainFragment;

	/** 设置综合交易的页面 */
	public abstract void setTradeMain(TradeMainFragment mTradeMainFragment);

	/**
	 * 是否需要开仓或者平仓
	 */
	public void m6BankStyle(int BankStyle) {

	}

	/**
	 * 是否支持 委托但提单卖出
	 */

	public void pendingOrderDirectSell(int PendingOrderStyle){

	}
	/**
	 *是否支持 买入委托
	 */

	public void isSupportBuyPendingOrder(SaleStyleVO saleStyleVO){

	}
	/**
	 * 用于综合交易在外挂网页时自动跳转到网页界面
	 */
	public void displayWebUrlFragment() {

	}
}
