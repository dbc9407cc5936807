/*
 * Answers every I_DirectSellTrade request with a fixed value and holds no fields, so no result
 * depends on the arguments or on earlier calls. Unlike the other classes in this package, it does
 * not also implement ITraderManagerEmpty and has no init method, so no setup call has to come
 * before the others.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M3;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_DirectSellFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_DirectSellTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

public class DirectSellM3EmptyImplement implements I_DirectSellTrade
{
    @Override
    public void destory() {

    }

    @Override
    public Fragment gotoMainTradeViewByTradeFunctionKey(TraderVO tradeVO, String tradeMode, I_FrameworkInterface frameworkInterface, E_DirectSellFunctionKey directSellFunctionKey) {
        return null;
    }

    @Override
    public Fragment gotoTradeViewByTradeVO(TraderVO tradeVO, TimebargainTradeVO timebargainTradeVO, String tradeMode, I_FrameworkInterface frameworkInterface) {
        return null;
    }

    @Override
    public Fragment getQuickTradeViewByTradeVO(TimebargainTradeVO timebargainTradeVO, String tradeMode, I_FrameworkInterface frameworkInterface) {
        return null;
    }

    @Override
    public FundVO getFund(TraderVO tradeVO, String tradeMode) {
        return null;
    }

    @Override
    public int getPendingOrderStyle(String tradeMode) {
        return 0;
    }

}
