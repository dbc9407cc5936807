/*
 * Implements the M6 react-trading interface with methods that do nothing. The view methods take
 * the trader, URL and framework objects on each call rather than through a setup method. Each of
 * them returns null without reading those objects. No state exists, so the methods may be called
 * in any order.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M6;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6ReactFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6ReactTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.QuoteTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.ReactURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITraderManagerEmpty;

public class ReactM6EmptyImplement implements I_M6ReactTrade, ITraderManagerEmpty
{

    @Override
    public void destory()
    {
    }

    @Override
    public Fragment gotoMainTradeViewByTradeFunctionKey(TraderVO traderVO, ReactURLVO reactURLVO, I_FrameworkInterface framework,
        E_M6ReactFunctionKey functionKey)
    {
        // Null for every function key and context passed in.
        return null;
    }

    @Override
    public Fragment gotoTradeViewByTradeVO(TraderVO traderVO, ReactURLVO reactURLVO, I_FrameworkInterface framework, QuoteTradeVO quoteTradeVO)
    {
        // Null regardless of the quote VO or surrounding objects.
        return null;
    }

    @Override
    public Fragment getQuickTradeViewByTradeVO(QuoteTradeVO quoteVO, String firmID, I_FrameworkInterface framework)
    {
        // Null for any firm ID, including an empty string.
        return null;
    }

    @Override
    public void tradeDataChange(String key)
    {
    }

}
