/*
 * Supplies the M6 sale-trading interface with methods that have no effect. Init returns false and
 * each Fragment or SaleStyleVO lookup returns null, whatever key or VO is given. The two web-view
 * methods take no arguments and also return null. Commodity data and trade-data notifications are
 * accepted and dropped. No fields exist, so the methods share nothing and call order does not
 * matter.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M6;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6SaleFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6SaleTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.SaleStyleVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITraderManagerEmpty;

import java.util.List;

public class SaleM6EmptyImplement implements I_M6SaleTrade, ITraderManagerEmpty
{

    @Override
    public void destroy()
    {
    }

    @Override
    public Fragment gotoMainTradeViewByFunctionKey(E_M6SaleFunctionKey functionKey)
    {
        return null;
    }

    @Override
    public boolean init(TraderVO traderVO, IssueURLVO iIssueURLVO, I_FrameworkInterface framework)
    {
        // False for every input; nothing is initialised.
        return false;
    }

    @Override
    public Fragment getQuickTradeViewByTradeVO(IssueTradeVO iIssueTradeVO, String firmID, I_FrameworkInterface framework)
    {
        return null;
    }

    @Override
    public SaleStyleVO getSaleStyle(String saleKey)
    {
        // No sale style is looked up; null comes back for any key.
        return null;
    }

    @Override
    public Fragment gotoIssueSubscribeViewByTradeVO(IssueSubscribeVO iIssueSubscribeVO)
    {
        return null;
    }

    @Override
    public Fragment gotoTradeViewByTradeVO(IssueTradeVO iIssueTradeVO)
    {
        // Null for every trade VO.
        return null;
    }

    @Override
    public Fragment gotoDeliveryBusinessViewByFunctionKey(E_M6SaleFunctionKey functionKey)
    {
        return null;
    }

    @Override
    public Fragment gotoBusinessViewByFunctionKey(E_M6SaleFunctionKey functionKey)
    {
        // Null for any function key, as with the delivery view above.
        return null;
    }

    @Override
    public Fragment gotoStorePickUpGoodsWeb()
    {
        // Null, with no web page loaded.
        return null;
    }

    @Override
    public Fragment gotoBillManagementWeb()
    {
        return null;
    }

    @Override
    public Fragment gotoBillManagerViewByFunctionKey(E_M6SaleFunctionKey functionKey)
    {
        // Null for every function key.
        return null;
    }

    @Override
    public void tradeDataChange(String key)
    {
    }

    @Override
    public void initUserCommodityData(List<String> contractCodes)
    {
    }

}
