/*
 * Fills I_QuoteTrade and ITraderManagerEmpty with methods that ignore their arguments, including
 * the HTTPCommunicate handle, and send nothing through it. init answers false, getFund and each
 * view method answer null, and destory does nothing. With no fields, repeated or out-of-order
 * calls give the same results.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M3;

import android.support.v4.app.Fragment;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_QuoteFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_QuoteTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.QuoteTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITraderManagerEmpty;

public class QuoteM3EmptyImplement implements I_QuoteTrade,ITraderManagerEmpty {
    @Override
    public boolean init(TraderVO tradeVO, HTTPCommunicate hTTPCommunicate, I_FrameworkInterface iFrameworkInterface) {
        return false;
    }

    @Override
    public void destory() {

    }

    @Override
    public FundVO getFund(String s, long l, HTTPCommunicate hTTPCommunicate) {
        return null;
    }

    @Override
    public Fragment gotoMainTradeViewByTradeFunctionKey(E_QuoteFunctionKey e_quoteFunctionKey) {
        return null;
    }

    @Override
    public Fragment gotoTradeViewByTradeVO(QuoteTradeVO quoteTradeVO) {
        return null;
    }

    @Override
    public Fragment getQuickTradeViewByTradeVO(QuoteTradeVO quoteTradeVO, HTTPCommunicate hTTPCommunicate, I_FrameworkInterface iFrameworkInterface) {
        return null;
    }
}
