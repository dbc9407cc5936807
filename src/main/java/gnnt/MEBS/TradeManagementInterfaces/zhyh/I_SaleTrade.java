package gnnt.MEBS.TradeManagementInterfaces.zhyh;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_SaleFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.SaleStyleVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

/**
 * @ClassName: I_SaleTrade
 * @Description: 3.0现货交易接口
 */
public interface I_SaleTrade {
	/**
	 * 初始化Sdk
	 */
	boolean init(TraderVO trader, String url, I_FrameworkInterface frameworkInterface);
	/**
	 * 销毁
	 */
	void destroy();
	/**
	 * 账单管理网页界面
	 */
	Fragment gotoBillManagementWeb(String url);
	/**
	 * 门店提货网页界面
	 */
	Fragment gotoStorePickUpGoodsWeb();
	/**
	 * 认购交易界面
	 */
	Fragment gotoIssueSubscribeViewByTradeVO(IssueSubscribeVO subscribeVO);
	//获取快捷交易界面
	Fragment getQuickTradeViewByTradeVO(IssueTradeVO tradeVO, String quickLoginUrl, I_FrameworkInterface frameworkInterface);
	/**
	 * 认购界面
	 */
	Fragment gotoIssueSubscribeViewByIssueFunctionKey(E_SaleFunctionKey functionKey);
	/**
	 * 仓单管理界面
	 */
	Fragment gotoBillManagementViewByBillFunctionKey(E_SaleFunctionKey functionKey);
	/**
	 * 交易中心
	 */
	Fragment gotoMainTradeViewByFunctionKey(E_SaleFunctionKey functionKey);
	/**
	 * 进行交易界面
	 */
	Fragment gotoTradeViewByTradeVO(IssueTradeVO tradeVO);
	/**
	 * 获取资金信息
	 */
	FundVO getFund(TraderVO trader, String url);
	/**
	 * 获取现货交易模式
	 */
	SaleStyleVO getSaleStyle(String url);
}
