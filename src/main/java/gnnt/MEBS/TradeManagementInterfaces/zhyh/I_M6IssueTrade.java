package gnnt.MEBS.TradeManagementInterfaces.zhyh;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6IssueFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

/**
 * @ClassName: I_M6IssueTrade
 * @Description: 6.0发行交易接口
 */
public interface I_M6IssueTrade {
	/**
	 * 销毁
	 */
	void destroy();
	/**
	 * 6.0交易中心
	 */
	Fragment gotoMainTradeViewByTradeFunctionKey(E_M6IssueFunctionKey functionKey);
	/**
	 * 初始化Sdk
	 */
	boolean init(TraderVO trader, IssueURLVO issueUrlVO, I_FrameworkInterface frameworkInterface);
	/**
	 * 快捷认购界面
	 */
	Fragment getQuickIssueViewByIssueVO(IssueSubscribeVO subscribeVO);
	/**
	 * 认购交易界面
	 */
	Fragment gotoIssueSubscribeViewByTradeVO(IssueSubscribeVO subscribeVO);
	/**
	 * 进行交易界面
	 */
	Fragment gotoTradeViewByTradeVO(E_M6IssueFunctionKey functionKey, IssueTradeVO tradeVO);
	//获取快捷交易界面
	Fragment getQuickTradeViewByTradeVO(IssueTradeVO tradeVO, String quickLoginUrl, I_FrameworkInterface frameworkInterface);
	/**
	 * 交收业务界面
	 */
	Fragment gotoDeliveryBusinessViewByBillFunctionKey(E_M6IssueFunctionKey functionKey);
	/**
	 * 发行业务界面
	 */
	Fragment gotoBusinessViewByIssueFunctionKey(E_M6IssueFunctionKey functionKey);
	/**
	 * 资金变动更新界面
	 */
	void tradeDataChange(String key);
}
