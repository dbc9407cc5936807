package gnnt.MEBS.TradeManagementInterfaces.zhyh;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6SaleFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.SaleStyleVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

import java.util.List;

/**
 * @ClassName: I_M6SaleTrade
 * @Description: 6.0平台全套交易接口
 */
public interface I_M6SaleTrade {
	//获取快捷交易界面
	Fragment getQuickTradeViewByTradeVO(IssueTradeVO tradeVO, String quickLoginUrl, I_FrameworkInterface frameworkInterface);
	/**
	 * 初始化Sdk
	 * @param trader 交易认证相关参数
	 * @param issueUrlVO 发售接口调用参数
	 */
	boolean init(TraderVO trader, IssueURLVO issueUrlVO, I_FrameworkInterface frameWorkInterface);

	/**
	 * 初始化交易所User和交易品种信息
	 */
	void initUserCommodityData(List<String> unfiltered_commodityCodes);
	/**
	 * 资金变动更新界面
	 * @param accountAbleBalance 可用金额
	 */
	void tradeDataChange(String accountAbleBalance);
	/**
	 * 获得以发售状态类型为key，状态描述为value 的表数据
	 */
	SaleStyleVO getSaleStyle(String status);
	/**
	 * 进行交易界面
	 */
	Fragment gotoTradeViewByTradeVO(IssueTradeVO tradeVO);
	/**
	 * 认购交易界面
	 */
	Fragment gotoIssueSubscribeViewByTradeVO(IssueSubscribeVO subscribeVO);
	/**
	 * 6.0交易中心
	 */
	Fragment gotoMainTradeViewByFunctionKey(E_M6SaleFunctionKey functionKey);
	/**
	 * 资金界面
	 */
	Fragment gotoBillManagerViewByFunctionKey(E_M6SaleFunctionKey functionKey);
	/**
	 * 商品提货界面
	 */
	Fragment gotoDeliveryBusinessViewByFunctionKey(E_M6SaleFunctionKey functionKey);
	/**
	 * 商品业务界面
	 */
	Fragment gotoBusinessViewByFunctionKey(E_M6SaleFunctionKey functionKey);
	/**
	 * 账单管理网页界面
	 */
	Fragment gotoBillManagementWeb();
	/**
	 * 门店提货网页界面
	 */
	Fragment gotoStorePickUpGoodsWeb();
	/**
	 * 销毁
	 */
	void destroy();

}
