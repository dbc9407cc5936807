/*
 * Stands in for the direct-sell trading interface with methods that do nothing. Each method
 * ignores its arguments and keeps no state. It returns a fixed value: 0 for the pending-order
 * style and null for each Fragment lookup. With nothing stored, calls may come in any order and
 * any number of times.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M6;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6DirectSellFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6DirectSellTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITraderManagerEmpty;

public class DirectSellEmptyImplement implements I_M6DirectSellTrade, ITraderManagerEmpty
{

    @Override
    public void destory()
    {
    }

    @Override
    public int getPendingOrderStyle(String period)
    {
        // The same 0 comes back for every period, null included.
        return 0;
    }

    @Override
    public Fragment getQuickTradeViewByTradeVO(TimebargainTradeVO tradeVO, String tradeMode, I_FrameworkInterface framework)
    {
        // Null whatever trade VO, mode or framework is passed, so no quick-trade view is produced.
        return null;
    }

    @Override
    public Fragment gotoMainTradeViewByTradeFunctionKey(TraderVO traderVO, TimebargainURLVO timebargainURLVO, I_FrameworkInterface framework,
        E_M6DirectSellFunctionKey functionKey)
    {
        return null;
    }

    @Override
    public Fragment gotoTradeViewByTradeVO(TraderVO traderVO, TimebargainTradeVO tradeVO, TimebargainURLVO timebargainURLVO,
        I_FrameworkInterface framework)
    {
        // Null for every combination of trader, trade and URL objects.
        return null;
    }

    @Override
    public void tradeDataChange(String key)
    {
    }

}
