package gnnt.MEBS.TradeManagementInterfaces.zhyh;

import android.support.v4.app.Fragment;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_QuoteFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.QuoteTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

/**
 * @ClassName: I_M6QuoteTrade
 * @Description: 6.0报价交易接口
 */
public interface I_M6QuoteTrade {
	/**
	 * 销毁
	 */
	void destory();
	/**
	 * 6.0交易中心
	 */
	Fragment gotoMainTradeViewByTradeFunctionKey(E_QuoteFunctionKey functionKey);
	/**
	 * 初始化Sdk
	 */
	boolean init(TraderVO trader, HTTPCommunicate httpCommunicate, I_FrameworkInterface frameworkInterface);
	/**
	 * 进行交易界面
	 */
	Fragment gotoTradeViewByTradeVO(QuoteTradeVO tradeVO);
	//获取快捷交易界面
	Fragment getQuickTradeViewByTradeVO(QuoteTradeVO tradeVO, HTTPCommunicate httpCommunicate, I_FrameworkInterface frameworkInterface);
	/**
	 * 资金变动更新界面
	 */
	void tradeDataChange(String key);
}
