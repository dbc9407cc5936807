/*
 * Gives the TiaoQi trading interface methods that do nothing. Init returns false, every view
 * method returns null, and getFund returns null rather than a FundVO. None of them reads its
 * arguments or stores anything. Repeated or out-of-order calls therefore behave the same as a
 * single call.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M6;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_TiaoQiFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_TiaoQiTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TiaoQiTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITraderManagerEmpty;

public class TiaoQiM6EmptyImplement implements I_TiaoQiTrade, ITraderManagerEmpty
{

    @Override
    public void destory()
    {
    }

    @Override
    public Fragment gotoMainTradeViewByTradeFunctionKey(E_TiaoQiFunctionKey functionKey)
    {
        return null;
    }

    @Override
    public boolean init(TraderVO traderVO, String firmID, I_FrameworkInterface framework)
    {
        // False for any trader, firm ID or framework.
        return false;
    }

    @Override
    public Fragment gotoTradeViewByTradeVO(E_TiaoQiFunctionKey functionKey, TiaoQiTradeVO tiaoqiTradeVO)
    {
        // Null whatever function key and trade VO are passed.
        return null;
    }

    @Override
    public Fragment getQuickTradeViewByTradeVO(TiaoQiTradeVO quoteVO, String firmID, I_FrameworkInterface framework)
    {
        // Null for any VO or firm ID.
        return null;
    }

    @Override
    public FundVO getFund(TraderVO traderVO, String firmID)
    {
        // No fund data is fetched; the result is null for every trader and firm.
        return null;
    }

}
