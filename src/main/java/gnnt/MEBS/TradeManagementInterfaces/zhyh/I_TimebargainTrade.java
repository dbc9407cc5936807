package gnnt.MEBS.TradeManagementInterfaces.zhyh;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_TimebargainFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

/**
 * @ClassName: I_TimebargainTrade
 * @Description: 3.0期货交易接口
 */
public interface I_TimebargainTrade {
	/**
	 * 初始化Sdk
	 */
	boolean init(TraderVO trader, String url, I_FrameworkInterface frameworkInterface);
	/**
	 * 销毁
	 */
	void destory();
	/**
	 * 交易中心
	 */
	Fragment gotoMainTradeViewByTradeFunctionKey(E_TimebargainFunctionKey functionKey);
	/**
	 * 进行交易界面
	 */
	Fragment gotoTradeViewByTradeVO(E_TimebargainFunctionKey functionKey, TimebargainTradeVO tradeVO);
	//获取快捷交易界面
	Fragment getQuickTradeViewByTradeVO(TimebargainTradeVO tradeVO, String quickLoginUrl, I_FrameworkInterface frameworkInterface);
	/**
	 * 获取资金信息
	 */
	FundVO getFund(TraderVO trader, String url);
}
