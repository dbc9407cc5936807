/*
 * Fills the M6 issue-trading interface with methods that have no effect. Setup returns false and
 * each view lookup returns null, whatever function key or VO it receives. No fields exist, so
 * destroy has nothing to release, and the order of calls does not matter. Both issue and trade
 * data-change notifications are dropped.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M6;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6IssueFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6IssueTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITraderManagerEmpty;

public class IssueM6EmptyImplement implements I_M6IssueTrade, ITraderManagerEmpty
{

    @Override
    public void destroy()
    {

    }

    @Override
    public Fragment gotoMainTradeViewByTradeFunctionKey(E_M6IssueFunctionKey functionKey)
    {
        // Null for every function key, null included.
        return null;
    }

    @Override
    public boolean init(TraderVO traderVO, IssueURLVO issueURLVO, I_FrameworkInterface framework)
    {
        // False regardless of the trader, URL or framework objects, since no connection or state
        // is prepared.
        return false;
    }

    @Override
    public Fragment getQuickIssueViewByIssueVO(IssueSubscribeVO iIssueSubscribeVO)
    {
        // Null whatever subscribe VO is passed.
        return null;
    }

    @Override
    public Fragment gotoIssueSubscribeViewByTradeVO(IssueSubscribeVO issueSubscribeVO)
    {
        return null;
    }

    @Override
    public Fragment gotoTradeViewByTradeVO(E_M6IssueFunctionKey functionKey, IssueTradeVO issueTradeVO)
    {
        // The function key and trade VO are both ignored; the result is always null.
        return null;
    }

    @Override
    public Fragment getQuickTradeViewByTradeVO(IssueTradeVO iIssueTradeVO, String firmID, I_FrameworkInterface framework)
    {
        return null;
    }

    @Override
    public Fragment gotoDeliveryBusinessViewByBillFunctionKey(E_M6IssueFunctionKey functionKey)
    {
        // Null for any key, as for the business view below.
        return null;
    }

    @Override
    public Fragment gotoBusinessViewByIssueFunctionKey(E_M6IssueFunctionKey functionKey)
    {
        return null;
    }

    @Override
    public void tradeDataChange(String key)
    {
    }

}
