package gnnt.MEBS.TradeManagementInterfaces.zhyh;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_TiaoQiFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TiaoQiTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

/**
 * @ClassName: I_TiaoQiTrade
 * @Description: 调期交易接口（3.0和6.0共用）
 */
public interface I_TiaoQiTrade {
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
	Fragment gotoMainTradeViewByTradeFunctionKey(E_TiaoQiFunctionKey functionKey);
	/**
	 * 进行交易界面
	 */
	Fragment gotoTradeViewByTradeVO(E_TiaoQiFunctionKey functionKey, TiaoQiTradeVO tradeVO);
	//获取快捷交易界面
	Fragment getQuickTradeViewByTradeVO(TiaoQiTradeVO tradeVO, String quickLoginUrl, I_FrameworkInterface frameworkInterface);
	/**
	 * 获取资金信息
	 */
	FundVO getFund(TraderVO trader, String url);
}
