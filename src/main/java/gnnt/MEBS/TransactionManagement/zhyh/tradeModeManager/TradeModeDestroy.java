/*
 * Releases the trade module objects of both module families, M6 first and then M3, by asking a new
 * TradeModeManagerM6 and a new TradeModeManagerM3 for each module and calling its destroy or
 * destory method. Each manager method either loads the module by name or falls back to an empty
 * implementation. A module that is not present is therefore passed through its empty object rather
 * than skipped.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_DirectSellTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_FundsManagement;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_IssueTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6FundsManagement;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6IssueTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6QuoteTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6ReactTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6SaleTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_QuoteTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_SaleTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_TiaoQiTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_TimebargainTrade;

public class TradeModeDestroy
{
  public static void destroyTradeModeData()
  {
    destroyM6();
    destroyM3();
  }

  private static void destroyM6()
  {
    // A new manager is created for each pass; it holds no module objects itself, and every module
    // comes from its own lookup below.
    TradeModeManagerM6 mTradeMode = new TradeModeManagerM6();
    I_M6SaleTrade saleTrade = mTradeMode.saleManager();
    if (saleTrade != null) {
      saleTrade.destroy();
    }
    I_M6IssueTrade issueTrade = mTradeMode.issueManager();
    if (issueTrade != null) {
      issueTrade.destroy();
    }
    I_M6ReactTrade reactTrade = mTradeMode.reactTrade();
    if (reactTrade != null) {
      reactTrade.destory();
    }
    I_M6QuoteTrade quoteTrade = mTradeMode.quoteManager();
    if (quoteTrade != null) {
      quoteTrade.destory();
    }
    // This call needs no null check, because the shown timebargainManager returns either the
    // loaded object or an empty implementation.
    mTradeMode.timebargainManager().destory();

    // The same holds for directSellManager, which also falls back to an empty implementation
    // instead of returning null.
    mTradeMode.directSellManager().destory();

    I_M6FundsManagement fundsManagement = mTradeMode.fundsManagement();
    if (fundsManagement != null) {
      fundsManagement.destory();
    }
  }

  private static void destroyM3()
  {
    // The M3 pass destroys seven modules in this order; the M6 pass above also has seven steps but
    // uses react in place of TiaoQi.
    TradeModeManagerM3 mTradeMode = new TradeModeManagerM3();
    I_SaleTrade saleTrade = mTradeMode.saleManager();
    if (saleTrade != null) {
      saleTrade.destroy();
    }
    I_IssueTrade issueTrade = mTradeMode.issueManager();
    if (issueTrade != null) {
      issueTrade.destory();
    }
    I_QuoteTrade quoteTrade = mTradeMode.quoteManager();
    if (quoteTrade != null) {
      quoteTrade.destory();
    }
    I_TimebargainTrade timebargainTrade = mTradeMode.timebargainManager();
    if (timebargainTrade != null) {
      timebargainTrade.destory();
    }
    I_DirectSellTrade directSellTrade = mTradeMode.directSellManager();
    if (directSellTrade != null) {
      directSellTrade.destory();
    }
    I_TiaoQiTrade tiaoQiTrade = mTradeMode.tiaoQiManager();
    if (tiaoQiTrade != null) {
      tiaoQiTrade.destory();
    }
    I_FundsManagement fundsManagement = mTradeMode.fundsManagement();
    if (fundsManagement != null) {
      fundsManagement.destory();
    }
  }
}
