package gnnt.MEBS.TradeManagementInterfaces.zhyh;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_IssueFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

/**
 * @ClassName: I_IssueTrade
 * @Description: 3.0发行交易接口
 */
public interface I_IssueTrade {
	/**
	 * 销毁
	 */
	void destory();
	/**
	 * 认购界面
	 */
	Fragment gotoIssueSubscribeViewByIssueFunctionKey(E_IssueFunctionKey functionKey);
	/**
	 * 认购交易界面
	 */
	Fragment gotoIssueSubscribeViewByTradeVO(IssueSubscribeVO subscribeVO);
	/**
	 * 仓单管理界面
	 */
	Fragment gotoBillManagementViewByBillFunctionKey(E_IssueFunctionKey functionKey);
	/**
	 * 仓单管理网页界面
	 */
	Fragment getBillManagementWebURL(String modeId);
	/**
	 * 交易中心
	 */
	Fragment gotoMainTradeViewByTradeFunctionKey(E_IssueFunctionKey functionKey);
	/**
	 * 进行交易界面
	 */
	Fragment gotoTradeViewByTradeVO(E_IssueFunctionKey functionKey, IssueTradeVO tradeVO);
	//获取快捷交易界面
	Fragment getQuickTradeViewByTradeVO(IssueTradeVO tradeVO, String quickLoginUrl, I_FrameworkInterface frameworkInterface);
	/**
	 * 获取资金信息
	 */
	FundVO getFund(TraderVO trader, String url);
	/**
	 * 初始化Sdk
	 */
	boolean init(TraderVO trader, String url, I_FrameworkInterface frameworkInterface);
	/**
	 * 是否为仓单管理网页模式
	 */
	boolean isBillManagementWebURL(TraderVO trader, String url);
	/**
	 * 快捷认购界面
	 */
	Fragment getQuickIssueViewByIssueVO(IssueSubscribeVO subscribeVO);
}
