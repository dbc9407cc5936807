package gnnt.MEBS.TradeManagementInterfaces.zhyh;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6ReactFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.QuoteTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.ReactURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

/**
 * @ClassName: I_M6ReactTrade
 * @Description: 6.0 React交易接口
 */
public interface I_M6ReactTrade {
	/**
	 * 销毁
	 */
	void destory();
	/**
	 * 6.0交易中心
	 */
	Fragment gotoMainTradeViewByTradeFunctionKey(TraderVO trader, ReactURLVO reactURLVO, I_FrameworkInterface frameworkInterface, E_M6ReactFunctionKey functionKey);
	/**
	 * 进行交易界面
	 */
	Fragment gotoTradeViewByTradeVO(TraderVO trader, ReactURLVO reactURLVO, I_FrameworkInterface frameworkInterface, QuoteTradeVO tradeVO);
	//获取快捷交易界面
	Fragment getQuickTradeViewByTradeVO(QuoteTradeVO tradeVO, String quickLoginUrl, I_FrameworkInterface frameworkInterface);
	/**
	 * 资金变动更新界面
	 */
	void tradeDataChange(String key);
}
