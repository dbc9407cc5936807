/*
 * Provides the M3 trade module objects: each method loads a fixed class by its full name, creates
 * it through its no-argument constructor and casts it to the module interface. If any step of that
 * chain throws an Exception, such as a missing class, a failing constructor or a class that does
 * not implement the interface, the stack trace is printed and an empty implementation of the same
 * interface is returned. So no method returns null, and each call creates a new object; callers
 * that need the same instance must keep the one they received. Errors such as LinkageError are not
 * Exceptions and pass through uncaught.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_DirectSellTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_FundsManagement;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_IssueTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_QuoteTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_SaleTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_TiaoQiTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_TimebargainTrade;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M3.DirectSellM3EmptyImplement;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M3.FundM3EmptyImplement;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M3.IssueM3EmptyImplement;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M3.QuoteM3EmptyImplement;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M3.SaleM3EmptyImplement;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M3.TiaoQiM3EmptyImplement;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.emptyImplements.M3.TimerBargainM3EmptyImplement;

/***
 * 交易模块管理
 * 
 * 每个模式通过反射实例化,加载失败时返回空实现
 * 
 */
public class TradeModeManagerM3
{
  /***
   * 现货
   */
  public I_SaleTrade saleManager()
  {
    I_SaleTrade tradeSale = null;
    try
    {
      // The module class appears only as a string, so this class compiles without it; at run time,
      // a missing class leads to the fallback below.
      Class saleClass = Class.forName("gnnt.MEBS.Sale.SaleManager");
      // Class.newInstance needs an accessible no-argument constructor; otherwise
      // InstantiationException or IllegalAccessException is thrown and caught below.
      Object saleObject = saleClass.newInstance();
      // A loaded class that does not implement I_SaleTrade fails here with ClassCastException,
      // which the catch also turns into the empty implementation.
      tradeSale = (I_SaleTrade)saleObject;
    }
    catch (Exception e)
    {
      // The exception is only printed, not rethrown, so callers cannot tell a real module from the
      // empty one by the return value alone.
      tradeSale = new SaleM3EmptyImplement();
      e.printStackTrace();
    }
    return tradeSale;
  }

  /***
   * 发行
   */
  public I_IssueTrade issueManager()
  {
    I_IssueTrade tradeIssue = null;
    try
    {
      tradeIssue = (I_IssueTrade)Class.forName("gnnt.MEBS.Issue.zhyh.IssueManager").newInstance();
    }
    catch (Exception e)
    {
      tradeIssue = new IssueM3EmptyImplement();
      e.printStackTrace();
    }
    return tradeIssue;
  }

  /***
   * 报价
   */
  public I_QuoteTrade quoteManager()
  {
    I_QuoteTrade tradeQuote = null;
    try
    {
      tradeQuote = (I_QuoteTrade)Class.forName("gnnt.MEBS.quote.zhyh.QuoManager").newInstance();
    }
    catch (Exception e)
    {
      tradeQuote = new QuoteM3EmptyImplement();
      e.printStackTrace();
    }
    return tradeQuote;
  }

  /***
   * 期货
   */
  public I_TimebargainTrade timebargainManager()
  {
    I_TimebargainTrade timebargain = null;
    try
    {
      // Same load-or-empty rule as the sale module; only the class name and the empty
      // implementation differ.
      timebargain = 
        (I_TimebargainTrade)Class.forName("gnnt.MEBS.TimeBargain.zhyh.TimeBargainManager").newInstance();
    }
    catch (Exception e)
    {
      timebargain = new TimerBargainM3EmptyImplement();
      e.printStackTrace();
    }
    return timebargain;
  }

  /***
   * 直销
   */
  public I_DirectSellTrade directSellManager()
  {
    I_DirectSellTrade tradeDirectSell = null;
    try
    {
      tradeDirectSell = 
        (I_DirectSellTrade)Class.forName("gnnt.MEBS.DirectSell.DirectSellManager").newInstance();
    }
    catch (Exception e)
    {
      tradeDirectSell = new DirectSellM3EmptyImplement();
      e.printStackTrace();
    }
    return tradeDirectSell;
  }

  /***
   * 调期
   */
  public I_TiaoQiTrade tiaoQiManager()
  {
    I_TiaoQiTrade tiaoQiTrade = null;
    try
    {
      tiaoQiTrade = (I_TiaoQiTrade)Class.forName("gnnt.MEBS.tiaoqi.zhyh.TiaoQiManager").newInstance();
    }
    catch (Exception e)
    {
      tiaoQiTrade = new TiaoQiM3EmptyImplement();
      e.printStackTrace();
    }
    return tiaoQiTrade;
  }

  /**
   * The funds module follows the same rule as the trade modules, so TradeModeDestroy can call
   * destory on its result without further checks.
   */
  public I_FundsManagement fundsManagement()
  {
    I_FundsManagement fundsManagement = null;
    try
    {
      fundsManagement = 
        (I_FundsManagement)Class.forName("gnnt.MEBS.bankinterface.zhyh.FundsManagement").newInstance();
    }
    catch (Exception e)
    {
      fundsManagement = new FundM3EmptyImplement();
      e.printStackTrace();
    }
    return fundsManagement;
  }
}
