package gnnt.MEBS.TradeManagementInterfaces.zhyh;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6DirectSellFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

/**
 * @ClassName: I_M6DirectSellTrade
 * @Description: 6.0直销交易接口
 */
public interface I_M6DirectSellTrade {
	/**
	 * 销毁
	 */
	void destory();
	/**
	 * 获取挂牌模式
	 */
	int getPendingOrderStyle(String url);
	//获取快捷交易界面
	Fragment getQuickTradeViewByTradeVO(TimebargainTradeVO tradeVO, String quickLoginUrl, I_FrameworkInterface frameworkInterface);
	/**
	 * 6.0交易中心
	 */
	Fragment gotoMainTradeViewByTradeFunctionKey(TraderVO trader, TimebargainURLVO timebargainURLVO, I_FrameworkInterface frameworkInterface, E_M6DirectSellFunctionKey functionKey);
	/**
	 * 进行交易界面
	 */
	Fragment gotoTradeViewByTradeVO(TraderVO trader, TimebargainTradeVO tradeVO, TimebargainURLVO timebargainURLVO, I_FrameworkInterface frameworkInterface);
	/**
	 * 资金变动更新界面
	 */
	void tradeDataChange(String key);
}
