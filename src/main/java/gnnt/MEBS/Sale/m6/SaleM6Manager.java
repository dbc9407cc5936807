/*
 * Implements the sale trade interface by delegating and keeps no fields of its own. init and
 * destroy go to the MemoryData singleton, and a data change notice becomes a refresh of the
 * visible page. Each navigation method builds a fragment, mostly ManagerFragment keyed by a
 * function key, with added arguments for a commodity id or quantity. getSaleStyle is the only
 * method here that makes a request itself.
 */
package gnnt.MEBS.Sale.m6;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.Sale.m6.fragment.DeliveryWebFragment;
import gnnt.MEBS.Sale.m6.fragment.ManagerFragment;
import gnnt.MEBS.Sale.m6.fragment.QuickOrderFragment;
import gnnt.MEBS.Sale.m6.vo.ERefreshDataType;
import gnnt.MEBS.Sale.m6.vo.requestvo.PendingStyleQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.PendingStyleQueryRepVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6SaleTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6SaleFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.SaleStyleVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

import java.util.List;

/**
 * 发售(6.0)模块入口，由交易管理按类名加载；每次调用都是新实例，状态全部在 MemoryData
 */
public class SaleM6Manager implements I_M6SaleTrade {

	@Override
	public Fragment getQuickTradeViewByTradeVO(IssueTradeVO tradeVO, String quickLoginUrl, I_FrameworkInterface frameworkInterface) {
		return QuickOrderFragment.newInstance(tradeVO, quickLoginUrl, frameworkInterface);
	}

	@Override
	public boolean init(TraderVO trader, IssueURLVO issueUrlVO, I_FrameworkInterface frameWorkInterface) {
		// Returns true in every case. Errors from MemoryData.init, such as a non-numeric market
		// id, surface as exceptions instead.
		MemoryData.getInstance().init(trader, issueUrlVO, frameWorkInterface);
		return true;
	}

	@Override
	public void initUserCommodityData(List<String> unfiltered_commodityCodes) {
	}

	@Override
	public void tradeDataChange(String accountAbleBalance) {
		// Records the change time under TRADE_DATA_CHANGE and refreshes the visible page on the
		// main thread.
		MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.TRADE_DATA_CHANGE);
	}

	/**
	 * 同步查询交易风格（调用方在子线程调用）
	 */
	@Override
	public SaleStyleVO getSaleStyle(String url) {
		// Uses its own client on the given address rather than MemoryData's, so it does not depend
		// on init. The reply still updates MemoryData's stored style, and if the reply fails, the
		// returned flags reflect whatever MemoryData held before.
		HTTPCommunicate httpCommunicate = new HTTPCommunicate(url);
		httpCommunicate.setIncludeNullTag(false);
		PendingStyleQueryRepVO repVO = (PendingStyleQueryRepVO) httpCommunicate.getResponseVO(new PendingStyleQueryReqVO());
		MemoryData memoryData = MemoryData.getInstance();
		memoryData.setSaleStyle(repVO);
		SaleStyleVO saleStyleVO = new SaleStyleVO();
		saleStyleVO.setSupportBuyPendingOrder(memoryData.isSupportBuy());
		// Store pickup and bill management are reported available exactly when their addresses are
		// non-empty.
		saleStyleVO.setSupportStorePickUpGoods(!TextUtils.isEmpty(memoryData.getStoreURL()));
		saleStyleVO.setBillManagementWeb(!TextUtils.isEmpty(memoryData.getDeliveryURL()));
		return saleStyleVO;
	}

	@Override
	public Fragment gotoTradeViewByTradeVO(IssueTradeVO tradeVO) {
		// A value of 2 opens the sell page, and any other value opens the buy page.
		Fragment fragment = ManagerFragment.newInstance(tradeVO.getBuyOrSell() == 2 ? E_M6SaleFunctionKey.Trade_Sell : E_M6SaleFunctionKey.Trade_Buy);
		fragment.getArguments().putString("commodityId", tradeVO.getCommodityId());
		return fragment;
	}

	/**
	 * 直销认购页，打开时为带来的商品弹出认购窗口，数量为带来的数量
	 */
	@Override
	public Fragment gotoIssueSubscribeViewByTradeVO(IssueSubscribeVO subscribeVO) {
		Fragment fragment = ManagerFragment.newInstance(E_M6SaleFunctionKey.Business_DirectSell);
		fragment.getArguments().putString("commodityId", subscribeVO.getCommodityId());
		fragment.getArguments().putInt("quantity", subscribeVO.getQuantity());
		return fragment;
	}

	@Override
	public Fragment gotoMainTradeViewByFunctionKey(E_M6SaleFunctionKey functionKey) {
		return ManagerFragment.newInstance(functionKey);
	}

	@Override
	public Fragment gotoBillManagerViewByFunctionKey(E_M6SaleFunctionKey functionKey) {
		return ManagerFragment.newInstance(functionKey);
	}

	@Override
	public Fragment gotoDeliveryBusinessViewByFunctionKey(E_M6SaleFunctionKey functionKey) {
		return ManagerFragment.newInstance(functionKey);
	}

	@Override
	public Fragment gotoBusinessViewByFunctionKey(E_M6SaleFunctionKey functionKey) {
		return ManagerFragment.newInstance(functionKey);
	}

	@Override
	public Fragment gotoBillManagementWeb() {
		// Passes the delivery address last stored by setSaleStyle, which is null until a style
		// reply has succeeded.
		return DeliveryWebFragment.newInstance(MemoryData.getInstance().getDeliveryURL());
	}

	@Override
	public Fragment gotoStorePickUpGoodsWeb() {
		return DeliveryWebFragment.newInstance(MemoryData.getInstance().getStoreURL());
	}

	@Override
	public void destroy() {
		// Shuts down MemoryData's pool and drops the singleton, so later calls start from an empty
		// instance.
		MemoryData.getInstance().exit();
	}
}
