package gnnt.MEBS.TradeManagementInterfaces.zhyh;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_DirectSellFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

/**
 * @ClassName: I_DirectSellTrade
 * @Description: 3.0直销交易接口
 */
public interface I_DirectSellTrade {
	/**
	 * 销毁
	 */
	void destory();
	/**
	 * 交易中心
	 */
	Fragment gotoMainTradeViewByTradeFunctionKey(TraderVO trader, String url, I_FrameworkInterface frameworkInterface, E_DirectSellFunctionKey functionKey);
	/**
	 * 进行交易界面
	 */
	Fragment gotoTradeViewByTradeVO(TraderVO trader, TimebargainTradeVO tradeVO, String url, I_FrameworkInterface frameworkInterface);
	//获取快捷交易界面
	Fragment getQuickTradeViewByTradeVO(TimebargainTradeVO tradeVO, String quickLoginUrl, I_FrameworkInterface frameworkInterface);
	/**
	 * 获取资金信息
	 */
	FundVO getFund(TraderVO trader, String url);
	/**
	 * 获取挂牌模式
	 */
	int getPendingOrderStyle(String url);
}
