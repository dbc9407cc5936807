/*
 * Answers I_TiaoQiTrade and ITraderManagerEmpty with fixed values and no fields. init reports
 * false, getFund and each view method report null, and destory does nothing. Since no state is
 * kept, the results are the same whatever order the methods are called in.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M3;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_TiaoQiFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_TiaoQiTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TiaoQiTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITraderManagerEmpty;

public class TiaoQiM3EmptyImplement implements I_TiaoQiTrade,ITraderManagerEmpty {
    @Override
    public boolean init(TraderVO tradeVO, String s, I_FrameworkInterface i_frameworkInterface) {
        return false;
    }

    @Override
    public void destory() {

    }

    @Override
    public Fragment gotoMainTradeViewByTradeFunctionKey(E_TiaoQiFunctionKey e_tiaoQiFunctionKey) {
        return null;
    }

    @Override
    public Fragment gotoTradeViewByTradeVO(E_TiaoQiFunctionKey e_tiaoQiFunctionKey, TiaoQiTradeVO tiaoQiTradeVO) {
        return null;
    }

    @Override
    public Fragment getQuickTradeViewByTradeVO(TiaoQiTradeVO tiaoQiTradeVO, String s, I_FrameworkInterface i_frameworkInterface) {
        return null;
    }

    @Override
    public FundVO getFund(TraderVO tradeVO, String s) {
        return null;
    }
}
