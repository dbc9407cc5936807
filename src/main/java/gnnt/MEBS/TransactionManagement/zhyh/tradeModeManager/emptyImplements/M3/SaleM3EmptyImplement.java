/*
 * Meets I_SaleTrade and ITraderManagerEmpty with methods that ignore every argument. init gives
 * false, destroy does nothing, and getFund, getSaleStyle and each Fragment method give null. No
 * fields are held, so the results do not depend on whether init ran first or how often any method
 * is called.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M3;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_SaleFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_SaleTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.SaleStyleVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITraderManagerEmpty;

public class SaleM3EmptyImplement implements I_SaleTrade,ITraderManagerEmpty {

    @Override
    public boolean init(TraderVO tradeVO, String s, I_FrameworkInterface i_frameworkInterface) {
        return false;
    }

    @Override
    public void destroy() {

    }

    @Override
    public Fragment gotoBillManagementWeb(String s) {
        return null;
    }

    @Override
    public Fragment gotoStorePickUpGoodsWeb() {
        return null;
    }

    @Override
    public Fragment gotoIssueSubscribeViewByTradeVO(IssueSubscribeVO issueSubscribeVO) {
        return null;
    }

    @Override
    public Fragment getQuickTradeViewByTradeVO(IssueTradeVO issueTradeVO, String s, I_FrameworkInterface i_frameworkInterface) {
        return null;
    }

    @Override
    public Fragment gotoIssueSubscribeViewByIssueFunctionKey(E_SaleFunctionKey e_saleFunctionKey) {
        return null;
    }

    @Override
    public Fragment gotoBillManagementViewByBillFunctionKey(E_SaleFunctionKey e_saleFunctionKey) {
        return null;
    }

    @Override
    public Fragment gotoMainTradeViewByFunctionKey(E_SaleFunctionKey e_saleFunctionKey) {
        return null;
    }

    @Override
    public Fragment gotoTradeViewByTradeVO(IssueTradeVO issueTradeVO) {
        return null;
    }

    @Override
    public FundVO getFund(TraderVO tradeVO, String s) {
        return null;
    }

    @Override
    public SaleStyleVO getSaleStyle(String s) {
        return null;
    }
}
