/*
 * Satisfies I_IssueTrade and ITraderManagerEmpty with fixed answers and no fields. init and
 * isBillManagementWebURL return false, getFund and every Fragment method return null, and destory
 * does nothing. Because nothing is stored, calls may come in any order and any number of times and
 * still give the same results.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M3;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_IssueFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_IssueTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITraderManagerEmpty;

public class IssueM3EmptyImplement implements I_IssueTrade,ITraderManagerEmpty {
    @Override
    public void destory() {

    }

    @Override
    public Fragment gotoIssueSubscribeViewByIssueFunctionKey(E_IssueFunctionKey e_issueFunctionKey) {
        return null;
    }

    @Override
    public Fragment gotoIssueSubscribeViewByTradeVO(IssueSubscribeVO issueSubscribeVO) {
        return null;
    }

    @Override
    public Fragment gotoBillManagementViewByBillFunctionKey(E_IssueFunctionKey e_issueFunctionKey) {
        return null;
    }

    @Override
    public Fragment getBillManagementWebURL(String s) {
        return null;
    }

    @Override
    public Fragment gotoMainTradeViewByTradeFunctionKey(E_IssueFunctionKey e_issueFunctionKey) {
        return null;
    }

    @Override
    public Fragment gotoTradeViewByTradeVO(E_IssueFunctionKey e_issueFunctionKey, IssueTradeVO issueTradeVO) {
        return null;
    }

    @Override
    public Fragment getQuickTradeViewByTradeVO(IssueTradeVO issueTradeVO, String s, I_FrameworkInterface i_frameworkInterface) {
        return null;
    }

    @Override
    public FundVO getFund(TraderVO tradeVO, String s) {
        return null;
    }

    @Override
    public boolean init(TraderVO tradeVO, String s, I_FrameworkInterface i_frameworkInterface) {
        return false;
    }

    @Override
    public boolean isBillManagementWebURL(TraderVO tradeVO, String url) {
        return false;
    }

    @Override
    public Fragment getQuickIssueViewByIssueVO(IssueSubscribeVO issueSubscribeVO) {
        return null;
    }
}
