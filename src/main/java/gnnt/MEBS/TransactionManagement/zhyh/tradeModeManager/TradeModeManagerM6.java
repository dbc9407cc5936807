/*
 * Provides the M6 module objects by the same rule as TradeModeManagerM3: it loads a fixed class by
 * name, creates it with its no-argument constructor and casts it to the M6 interface. On any
 * Exception it prints the trace and returns the matching empty implementation. Every method
 * returns a non-null object, and a new one on each call. tiaoQiManager departs from this pattern:
 * it always returns an empty implementation, and its return type is the shared I_TiaoQiTrade
 * rather than an M6-specific interface.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6DirectSellTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6FundsManagement;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6IssueTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6QuoteTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6ReactTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6SaleTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6TimebargainTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_TiaoQiTrade;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M6.DirectSellEmptyImplement;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M6.FundM6EmptyImplement;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M6.IssueM6EmptyImplement;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M6.QuoteM6EmptyImplement;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M6.ReactM6EmptyImplement;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M6.SaleM6EmptyImplement;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M6.TiaoQiM6EmptyImplement;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M6.TimerBargainM6EmptyImplement;

public class TradeModeManagerM6
{
  private final String tag = getClass().getName();

  public I_M6SaleTrade saleManager()
  {
    I_M6SaleTrade tradeSale = null;
    try {
      // The class name differs from the M3 sale module's, so the two families load separate
      // classes even for the same kind of trade.
      Class saleClass = Class.forName("gnnt.MEBS.Sale.m6.SaleM6Manager");
      Object saleObject = saleClass.newInstance();
      tradeSale = (I_M6SaleTrade)saleObject;
    } catch (Exception e) {
      tradeSale = new SaleM6EmptyImplement();
      e.printStackTrace();
    }
    return tradeSale;
  }

  public I_M6IssueTrade issueManager()
  {
    I_M6IssueTrade tradeIssue = null;
    try
    {
      tradeIssue = 
        (I_M6IssueTrade)Class.forName("gnnt.MEBS.Issue.zhyhm6.IssueM6Manager").newInstance();
    } catch (Exception e) {
      tradeIssue = new IssueM6EmptyImplement();
      e.printStackTrace();
    }
    return tradeIssue;
  }

  /**
   * Only the M6 family has a react module; TradeModeManagerM3 offers no counterpart.
   */
  public I_M6ReactTrade reactTrade()
  {
    I_M6ReactTrade tradeIssue = null;
    try
    {
      tradeIssue = 
        (I_M6ReactTrade)Class.forName("gnnt.MEBS.reactm6.M6ReactManager").newInstance();
    } catch (Exception e) {
      tradeIssue = new ReactM6EmptyImplement();
      e.printStackTrace();
    }
    return tradeIssue;
  }

  public I_M6QuoteTrade quoteManager()
  {
    I_M6QuoteTrade tradeQuote = null;
    try {
      // Class.newInstance passes on any exception thrown by the loaded constructor, checked ones
      // included, and the catch turns each of them into the empty implementation.
      tradeQuote = 
        (I_M6QuoteTrade)Class.forName("gnnt.MEBS.quote.zhyhm6.M6QuoManager").newInstance();
    } catch (Exception e) {
      tradeQuote = new QuoteM6EmptyImplement();
      e.printStackTrace();
    }
    return tradeQuote;
  }

  public I_M6TimebargainTrade timebargainManager()
  {
    I_M6TimebargainTrade timebargain = null;
    try {
      // The class loaded here differs from the M3 TimeBargainManager, so an M3 time bargain module
      // alone still leads to the M6 empty implementation.
      timebargain = 
        (I_M6TimebargainTrade)Class.forName("gnnt.MEBS.TimeBargain.zhyhm6.TimeBargainManager").newInstance();
    } catch (Exception e) {
      timebargain = new TimerBargainM6EmptyImplement();
      e.printStackTrace();
    }
    return timebargain;
  }

  public I_M6DirectSellTrade directSellManager()
  {
    I_M6DirectSellTrade tradeDirectSell = null;
    try
    {
      tradeDirectSell = 
        (I_M6DirectSellTrade)Class.forName("gnnt.MEBS.DirectSell.m6.DirectSellM6Manager").newInstance();
    } catch (Exception e) {
      tradeDirectSell = new DirectSellEmptyImplement();
      e.printStackTrace();
    }
    return tradeDirectSell;
  }

  public I_TiaoQiTrade tiaoQiManager()
  {
    // No lookup is attempted, so nothing is printed, and the result is the same whether or not a
    // TiaoQi module class is present.
    return new TiaoQiM6EmptyImplement();
  }

  public I_M6FundsManagement fundsManagement() {
    I_M6FundsManagement fundsManagement = null;
    try {
      fundsManagement = 
        (I_M6FundsManagement)Class.forName("gnnt.MEBS.bankinterfacem6.zhyh.M6FundsManagment").newInstance();
    } catch (Exception e) {
      // A failed load leaves every funds call on the empty implementation, which TradeModeDestroy
      // then destroys like a loaded module.
      fundsManagement = new FundM6EmptyImplement();
      e.printStackTrace();
    }
    return fundsManagement;
  }
}
