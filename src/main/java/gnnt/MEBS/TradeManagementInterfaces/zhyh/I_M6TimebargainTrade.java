package gnnt.MEBS.TradeManagementInterfaces.zhyh;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6TimeBargainFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

/**
 * @ClassName: I_M6TimebargainTrade
 * @Description: 6.0期货交易接口
 */
public interface I_M6TimebargainTrade {
	/**
	 * 销毁
	 */
	void destory();
	/**
	 * 6.0交易中心
	 */
	Fragment gotoMainTradeViewByTradeFunctionKey(E_M6TimeBargainFunctionKey functionKey);
	/**
	 * 初始化Sdk
	 */
	boolean init(TraderVO trader, TimebargainURLVO timebargainURLVO, I_FrameworkInterface frameworkInterface);
	/**
	 * 进行交易界面
	 */
	Fragment gotoTradeViewByTradeVO(TimebargainTradeVO tradeVO);
	//获取快捷交易界面
	Fragment getQuickTradeViewByTradeVO(TimebargainTradeVO tradeVO, String quickLoginUrl, I_FrameworkInterface frameworkInterface);
	/**
	 * 资金变动更新界面
	 */
	void tradeDataChange(String key);
}
