/*
 * Meets I_FundsManagement and ITraderManagerEmpty with methods that do no work. init reports
 * false, destory does nothing, and each view method returns null, so nothing is kept between calls
 * and the order of calls does not matter.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M3;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_FundsFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_FundsManagement;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITraderManagerEmpty;

public class FundM3EmptyImplement implements I_FundsManagement, ITraderManagerEmpty
{

    @Override
    public boolean init(TraderVO tradeVO, String tradeModeKey, I_FrameworkInterface iFrameworkInterface) {
        return false;
    }

    @Override
    public void destory() {

    }

    @Override
    public Fragment gotoMainViewByFunctionKey(E_FundsFunctionKey e_fundsFunctionKey) {
        return null;
    }

    @Override
    public Fragment getQuickInOutMoneyView(TraderVO tradeVO) {
        return null;
    }

    @Override
    public Fragment gotoFundsSafePasswordView(TraderVO tradeVO) {
        return null;
    }
}
