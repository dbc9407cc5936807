/*
 * Gives the M6 funds-management interface a body that does nothing. No method reads its arguments
 * or holds state, so results never depend on call order.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M6;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6FundsFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6FundsManagement;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITraderManagerEmpty;

import java.util.List;

public class FundM6EmptyImplement implements I_M6FundsManagement, ITraderManagerEmpty
{

    @Override
    public String changeFundPwd(String oldPwd, String newPwd)
    {
        // Null for any pair of passwords; no change is attempted.
        return null;
    }

    @Override
    public void destory()
    {
    }

    @Override
    public Fragment gotoMainViewByFunctionKey(E_M6FundsFunctionKey functionKey)
    {
        return null;
    }

    @Override
    public boolean init(TraderVO traderVO, String firmID, I_FrameworkInterface framework, List<String> contractCodes)
    {
        // False for every input, including a null or empty contract list, because nothing is set
        // up.
        return false;
    }

    @Override
    public String isCanableChangeUserInfo()
    {
        // Always null, with no check made.
        return null;
    }

}
