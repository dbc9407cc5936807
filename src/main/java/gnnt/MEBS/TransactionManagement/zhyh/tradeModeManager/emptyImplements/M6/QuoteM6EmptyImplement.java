/*
 * Provides the M6 quote-trading interface with methods that have no behaviour. Setup returns false
 * and every Fragment method returns null. The HTTPCommunicate passed to init or the quick-trade
 * lookup is neither stored nor used, and no state is shared between calls.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M6;

import android.support.v4.app.Fragment;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_QuoteFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6QuoteTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.QuoteTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITraderManagerEmpty;

public class QuoteM6EmptyImplement implements I_M6QuoteTrade, ITraderManagerEmpty
{

    @Override
    public void destory()
    {
    }

    @Override
    public Fragment gotoMainTradeViewByTradeFunctionKey(E_QuoteFunctionKey functionKey)
    {
        return null;
    }

    @Override
    public boolean init(TraderVO traderVO, HTTPCommunicate httpCommunicate, I_FrameworkInterface framework)
    {
        // False for any trader, HTTPCommunicate and framework; none of them is kept.
        return false;
    }

    @Override
    public Fragment gotoTradeViewByTradeVO(QuoteTradeVO quoteTradeVO)
    {
        // Null for every quote VO.
        return null;
    }

    @Override
    public Fragment getQuickTradeViewByTradeVO(QuoteTradeVO quoteVO, HTTPCommunicate httpCommunicate, I_FrameworkInterface framework)
    {
        // Null, and the HTTPCommunicate argument is not touched.
        return null;
    }

    @Override
    public void tradeDataChange(String key)
    {
    }

}
