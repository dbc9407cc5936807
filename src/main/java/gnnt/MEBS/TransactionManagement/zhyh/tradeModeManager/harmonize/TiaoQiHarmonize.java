/*
 * Routes the TiaoQi operations to either the M3 or the M6 trade-mode manager, as chosen once by
 * the constructor flag and kept in the only field. Each public method checks that version again
 * and builds a fresh TradeModeManagerM3 or TradeModeManagerM6 for that single call, so no manager
 * instance is held between calls. Any state that init sets up therefore has to live inside those
 * managers. Nothing here records whether init has run, so the order of calls is left to the
 * caller.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_TiaoQiFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TiaoQiTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.enumKey.E_BuyOrSell;
import gnnt.MEBS.TransactionManagement.zhyh.enumKey.E_TradeModeVersion;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;

/**
 * <PRE>
 * 作用 : 调期协调类 
 * </PRE>
 */

public class TiaoQiHarmonize
{
	/** 交易模块版本号. */
	private E_TradeModeVersion e_tradeModeVersion;


	/**
	 * 作用 : 构造函数，传入true时使用M6版本，否则使用M3版本.
	 */
	public TiaoQiHarmonize(boolean isM6)
	{
		// The flag allows only two outcomes, so in this class the trailing return null of each
		// method is reached only on the M6 branch of getFund.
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
	 * Passes the trader, zyhUrl and framework callback unchanged to the selected manager's init;
	 * unlike the TimerBargain counterpart, M6 receives zyhUrl itself rather than derived servlet
	 * addresses.
	 */
	public void init(TraderVO traderVO, String zyhUrl, I_FrameworkInterface frameworkInterface)
	{

		if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3)
		{
			new TradeModeManagerM3().tiaoQiManager().init(traderVO, zyhUrl, frameworkInterface);
		}
		else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6)
		{
			new TradeModeManagerM6().tiaoQiManager().init(traderVO, zyhUrl, frameworkInterface);
		}
	}


	/**
	 * 作用 : 获取资金信息，M6版本不支持，返回null
	 */
	public FundVO getFund(TraderVO traderVO, String zyhUrl)
	{
		// Only M3 offers a fund query here; the M6 branch is empty and falls through to null, so
		// callers must handle a null FundVO.
		if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3)
		{
			return new TradeModeManagerM3().tiaoQiManager().getFund(traderVO, zyhUrl);
		}
		else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6)
		{

		}
		return null;
	}


	public Fragment getQuickTradeViewByTradeVO(TiaoQiTradeVO tradeVO, String zyhUrl, I_FrameworkInterface frameworkInterface)
	{
		if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3)
		{
			return new TradeModeManagerM3().tiaoQiManager().getQuickTradeViewByTradeVO(tradeVO, zyhUrl, frameworkInterface);
		}
		else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6)
		{

			return new TradeModeManagerM6().tiaoQiManager().getQuickTradeViewByTradeVO(tradeVO, zyhUrl, frameworkInterface);
		}
		return null;
	}


	public Fragment gotoTradeViewByTradeVO(E_BuyOrSell e_buyOrSell, TiaoQiTradeVO tradeVO)
	{
		if (e_tradeModeVersion == E_TradeModeVersion.Trade_M3)
		{
			// Maps E_BuyOrSell onto the TiaoQi function key: Trade_Sell becomes Trade_Sell, and
			// any other value, null included, becomes Trade_Buy.
			return new TradeModeManagerM3().tiaoQiManager().gotoTradeViewByTradeVO(e_buyOrSell == E_BuyOrSell.Trade_Sell ? E_TiaoQiFunctionKey.Trade_Sell : E_TiaoQiFunctionKey.Trade_Buy, tradeVO);
		}
		else if (e_tradeModeVersion == E_TradeModeVersion.Trade_M6)
		{
			return new TradeModeManagerM6().tiaoQiManager().gotoTradeViewByTradeVO(e_buyOrSell == E_BuyOrSell.Trade_Sell ? E_TiaoQiFunctionKey.Trade_Sell : E_TiaoQiFunctionKey.Trade_Buy, tradeVO);
		}
		return null;
	}


}
