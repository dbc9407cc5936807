/*
 * Implements the M6 time-bargain trading interface with methods that have no behaviour. Init
 * returns false and each view lookup returns null. The data-change callback discards its key.
 * Nothing is stored between calls, so destory has nothing to release and the methods may run in
 * any order.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M6;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6TimeBargainFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6TimebargainTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITraderManagerEmpty;

public class TimerBargainM6EmptyImplement implements I_M6TimebargainTrade, ITraderManagerEmpty
{

    @Override
    public void destory()
    {
    }

    @Override
    public Fragment gotoMainTradeViewByTradeFunctionKey(E_M6TimeBargainFunctionKey functionKey)
    {
        return null;
    }

    @Override
    public boolean init(TraderVO traderVO, TimebargainURLVO timebargainURLVO, I_FrameworkInterface framework)
    {
        // False whatever trader, URL or framework is given, since no setup happens.
        return false;
    }

    @Override
    public Fragment gotoTradeViewByTradeVO(TimebargainTradeVO bargianTradeVO)
    {
        // Null for every trade VO, null included.
        return null;
    }

    @Override
    public Fragment getQuickTradeViewByTradeVO(TimebargainTradeVO bargainVO, String firmID, I_FrameworkInterface framework)
    {
        // Null regardless of VO, firm ID or framework.
        return null;
    }

	@Override
	public void tradeDataChange(String key)
	{
	}

}
