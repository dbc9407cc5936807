/*
 * Dispatches issue-trading operations to the M3 or M6 trade-mode implementation fixed at
 * construction. Every method tests the stored mode, creates a fresh manager of that mode, takes
 * its issue manager and forwards the arguments, returning its result or the initial null or false
 * when no branch fills it. Only init reshapes its input for M6, replacing the single server URL
 * with a set of servlet addresses built from commonURL, and the buy-or-sell choice is translated
 * into each mode's own function-key enum.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_IssueFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6IssueFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.enumKey.E_BuyOrSell;
import gnnt.MEBS.TransactionManagement.zhyh.enumKey.E_TradeModeVersion;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;

public class IssueHarmonize
{
  /**
   * Any value other than Trade_M3 or Trade_M6, including null from the enum constructor, leaves
   * every method doing nothing or returning null or false.
   */
  private E_TradeModeVersion e_tradeModeVersion;

  public IssueHarmonize(E_TradeModeVersion _e_tradeModeVersion)
  {
    this.e_tradeModeVersion = _e_tradeModeVersion;
  }
  /**
   * true selects M6 and false selects M3.
   */
  public IssueHarmonize(boolean isM6) {
    if (isM6)
      this.e_tradeModeVersion = E_TradeModeVersion.Trade_M6;
    else
      this.e_tradeModeVersion = E_TradeModeVersion.Trade_M3;
  }

  /**
   * M3 uses serverURL and ignores commonURL; M6 uses commonURL and ignores serverURL.
   */
  public void init(TraderVO traderVO, String serverURL, String commonURL, I_FrameworkInterface fatherFragment)
  {
    if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
      new TradeModeManagerM3().issueManager().init(traderVO, serverURL, fatherFragment);
    }
    else if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M6)
    {
      IssueURLVO issueURLVO = new IssueURLVO();
      // Each address is commonURL plus a fixed servlet path, so a commonURL of X gives
      // X/issue-frontend-delivery/mobileHttpServlet; the bill address points at the shared
      // bill-frontend servlet rather than an issue one.
      issueURLVO.setDeliveryURL(commonURL + "/issue-frontend-delivery/mobileHttpServlet");
      issueURLVO.setSubscribeURL(commonURL + "/issue-frontend-subscribe/mobileHttpServlet");
      issueURLVO.setTradeURL(commonURL + "/issue-frontend-trade/mobileHttpServlet");
      issueURLVO.setBillURL(commonURL + "/bill-frontend/mobileHttpServlet");
      new TradeModeManagerM6().issueManager().init(traderVO, issueURLVO, fatherFragment);
    }
  }

  /**
   * The fund is read only from the M3 issue manager; in M6 mode the null set above is returned.
   */
  public FundVO getFund(TraderVO traderVO, String serverURL)
  {
    FundVO fundVO = null;
    if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M3)
      fundVO = new TradeModeManagerM3().issueManager().getFund(traderVO, serverURL);
    else if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M6);
    return fundVO;
  }

  public Fragment getQuickTradeViewByTradeVO(IssueTradeVO issueTradeVO, String serverURL, I_FrameworkInterface fatherFragment)
  {
    Fragment resultFragment = null;
    if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
      resultFragment = new TradeModeManagerM3().issueManager().getQuickTradeViewByTradeVO(issueTradeVO, serverURL, fatherFragment);
    } else if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
      resultFragment = new TradeModeManagerM6().issueManager().getQuickTradeViewByTradeVO(issueTradeVO, serverURL, fatherFragment);
    }
    return resultFragment;
  }

  /**
   * Only Trade_Sell maps to the sell key; any other value, null included, becomes the buy key for
   * either mode.
   */
  public Fragment gotoTradeViewByTradeVO(E_BuyOrSell e_BuyOrSell, IssueTradeVO issueTradeVO) {
    Fragment resultFragment = null;
    if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
      resultFragment = new TradeModeManagerM3().issueManager().gotoTradeViewByTradeVO(e_BuyOrSell == E_BuyOrSell.Trade_Sell ? E_IssueFunctionKey.Trade_Sell : E_IssueFunctionKey.Trade_Buy, issueTradeVO);
    } else if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
      resultFragment = new TradeModeManagerM6().issueManager().gotoTradeViewByTradeVO(e_BuyOrSell == E_BuyOrSell.Trade_Sell ? E_M6IssueFunctionKey.Trade_Sell : E_M6IssueFunctionKey.Trade_Buy, issueTradeVO);
    }
    return resultFragment;
  }

  public Fragment gotoIssueSubscribeViewByIssueVO(IssueSubscribeVO issueSubscribeVO)
  {
    Fragment resultFragment = null;
    if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
      resultFragment = new TradeModeManagerM3().issueManager().gotoIssueSubscribeViewByTradeVO(issueSubscribeVO);
    } else if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
      resultFragment = new TradeModeManagerM6().issueManager().gotoIssueSubscribeViewByTradeVO(issueSubscribeVO);
    }
    return resultFragment;
  }

  /**
   * Only the M3 issue manager is consulted; in M6 mode the initial false is returned.
   */
  public boolean isBillManagementWebURL(TraderVO traderVO, String serverURL) {
    boolean resultboolean = false;
    if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
      resultboolean = new TradeModeManagerM3().issueManager().isBillManagementWebURL(traderVO, serverURL);
    } else if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M6);
    return resultboolean;
  }
}
