/*
 * Routes timebargain operations to the M3 or the M6 trade-mode manager according to the stored
 * E_TradeModeVersion, which is set directly or from an isM6 flag. Every call builds a new
 * TradeModeManagerM3 or TradeModeManagerM6 and uses its timebargain manager once, so the version
 * is the only state this class keeps. For M6, init derives separate trade and delivery servlet
 * addresses from zyhUrl, while the later quick-trade calls still pass zyhUrl itself. With a
 * version that is neither M3 nor M6, including null passed to the first constructor, init does
 * nothing and every getter returns null.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_TimebargainFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6TimebargainTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.enumKey.E_BuyOrSell;
import gnnt.MEBS.TransactionManagement.zhyh.enumKey.E_TradeModeVersion;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;
import gnnt.MEBS.TransactionManagement.zhyh.util.IpUtil;

/**
 * <PRE>
 * 作用 : 即期协调类 
 * </PRE>
 */

public class TimerBargainHarmonize
{

	/** 交易模块版本号. */
	private E_TradeModeVersion e_tradeModeVersion;


	/**
	 * 作用 : 构造函数，直接传入交易模块版本号.
	 */
	public TimerBargainHarmonize(E_TradeModeVersion e_tradeModeVersion)
	{
		this.e_tradeModeVersion = e_tradeModeVersion;
	}


	/**
	 * 作用 : 构造函数，传入true时使用M6版本，否则使用M3版本.
	 */
	public TimerBargainHarmonize(boolean isM6)
	{
		if (isM6)
		{
			e_tradeModeVersion = E_TradeModeVersion.Trade_M6;
		}
		else
		{
			e_tradeModeVersion = E_TradeModeVersion.Trade_M3;
		}
	}


	/**
	 * 作用 : 初始化，M6版本根据服务器地址拼接交易与交收地址
	 */
	public void init(TraderVO traderVO, String zyhUrl, I_FrameworkInterface frameworkInterface)
	{

		if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3)
		{
			new TradeModeManagerM3().timebargainManager().init(traderVO, zyhUrl, frameworkInterface);
		}
		else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6)
		{
			I_M6TimebargainTrade timebargainTradeM6 = new TradeModeManagerM6().timebargainManager();
			TimebargainURLVO timebargainURLVO = new TimebargainURLVO();
			// Both addresses share what IpUtil.getIP returns for zyhUrl and differ only in the
			// servlet path, one for trading and one for delivery. The M6 manager receives them
			// bundled in a TimebargainURLVO instead of the raw zyhUrl.
			timebargainURLVO.setTradeURL(IpUtil.getIP(zyhUrl) + "/timebargain-frontend-trade/mobileHttpServlet");
			timebargainURLVO.setDeliveryURL(IpUtil.getIP(zyhUrl) + "/timebargain-frontend-delivery/mobileHttpServlet");
			timebargainTradeM6.init(traderVO, timebargainURLVO, frameworkInterface);
		}
	}


	/**
	 * 作用 : 获取资金信息，M6版本不支持，返回null
	 */
	public FundVO getFund(TraderVO traderVO, String zyhUrl)
	{
		// M6 has no fund query here, so that branch is empty and the method returns null.
		if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3)
		{
			return new TradeModeManagerM3().timebargainManager().getFund(traderVO, zyhUrl);
		}
		else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6)
		{

		}
		return null;
	}


	public Fragment getQuickTradeViewByTradeVO(TimebargainTradeVO tradeVO, String zyhUrl, I_FrameworkInterface frameworkInterface)
	{
		if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3)
		{
			return new TradeModeManagerM3().timebargainManager().getQuickTradeViewByTradeVO(tradeVO, zyhUrl, frameworkInterface);
		}
		else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6)
		{

			I_M6TimebargainTrade timebargainTradeM6 = new TradeModeManagerM6().timebargainManager();
			return timebargainTradeM6.getQuickTradeViewByTradeVO(tradeVO, zyhUrl, frameworkInterface);
		}
		return null;
	}


	public Fragment gotoTradeViewByTradeVO(E_BuyOrSell e_buyOrSell, TimebargainTradeVO tradeVO)
	{
		if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3)
		{
			// M3 receives a function key: Trade_Sell maps to Trade_Sell, and any other direction,
			// null included, maps to Trade_Buy.
			return new TradeModeManagerM3().timebargainManager().gotoTradeViewByTradeVO(e_buyOrSell == E_BuyOrSell.Trade_Sell ? E_TimebargainFunctionKey.Trade_Sell : E_TimebargainFunctionKey.Trade_Buy, tradeVO);
		}
		else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6)
		{
			I_M6TimebargainTrade timebargainTradeM6 = new TradeModeManagerM6().timebargainManager();
			// The M6 call takes only the trade VO, so e_buyOrSell has no effect on this branch.
			return timebargainTradeM6.gotoTradeViewByTradeVO(tradeVO);
		}
		return null;
	}


}
