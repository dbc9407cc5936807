/*
 * Serves I_TimebargainTrade and ITraderManagerEmpty with methods that do no work and keep no
 * state. init returns false, destory does nothing, and getFund and each view method return null.
 * The arguments are never read, so the same call always gives the same answer.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M3;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_TimebargainFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_TimebargainTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITraderManagerEmpty;

public class TimerBargainM3EmptyImplement implements I_TimebargainTrade,ITraderManagerEmpty {
    @Override
    public boolean init(TraderVO traderVO, String s, I_FrameworkInterface i_frameworkInterface) {
        return false;
    }

    @Override
    public void destory() {

    }

    @Override
    public Fragment gotoMainTradeViewByTradeFunctionKey(E_TimebargainFunctionKey e_timebargainFunctionKey) {
        return null;
    }

    @Override
    public Fragment gotoTradeViewByTradeVO(E_TimebargainFunctionKey e_timebargainFunctionKey, TimebargainTradeVO timebargainTradeVO) {
        return null;
    }

    @Override
    public Fragment getQuickTradeViewByTradeVO(TimebargainTradeVO timebargainTradeVO, String s, I_FrameworkInterface i_frameworkInterface) {
        return null;
    }

    @Override
    public FundVO getFund(TraderVO tradeVO, String s) {
        return null;
    }
}
