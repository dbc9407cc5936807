/*
 * Dispatches sale operations to the M3 or M6 trade-mode implementation fixed at construction, in
 * the same shape as the issue dispatcher. Each method checks the stored mode, creates a fresh
 * manager of that mode, takes its sale manager and forwards the call, returning its result or null
 * when no branch matches. For M6, init replaces the server URL with an IssueURLVO whose addresses
 * are built from commonURL.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.SaleStyleVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.enumKey.E_TradeModeVersion;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;

public class SaleHarmonize
{
  /**
   * Values other than Trade_M3 and Trade_M6, including null from the enum constructor, make every
   * method do nothing or return null.
   */
  private E_TradeModeVersion e_tradeModeVersion;

  public SaleHarmonize(E_TradeModeVersion _e_tradeModeVersion)
  {
    this.e_tradeModeVersion = _e_tradeModeVersion;
  }
  public SaleHarmonize(boolean isM6) {
    if (isM6)
      this.e_tradeModeVersion = E_TradeModeVersion.Trade_M6;
    else
      this.e_tradeModeVersion = E_TradeModeVersion.Trade_M3;
  }

  /**
   * M3 receives serverURL and ignores commonURL; M6 receives only the built addresses and ignores
   * serverURL.
   */
  public void init(TraderVO traderVO, String serverURL, String commonURL, I_FrameworkInterface fatherFragment)
  {
    if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
      new TradeModeManagerM3().saleManager().init(traderVO, serverURL, fatherFragment);
    } else if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M6)
    {
      // The sale servlets travel in the same IssueURLVO type the issue screens use, so the M6 sale
      // manager finds sale-frontend paths in the delivery, subscribe and trade slots.
      IssueURLVO issueURLVO = new IssueURLVO();
      issueURLVO.setDeliveryURL(commonURL + "/sale-frontend-delivery/mobileHttpServlet");
      issueURLVO.setSubscribeURL(commonURL + "/sale-frontend-subscribe/mobileHttpServlet");
      issueURLVO.setTradeURL(commonURL + "/sale-frontend-trade/mobileHttpServlet");
      // The bill address is the same bill-frontend servlet the issue dispatcher uses; with a
      // commonURL of X it becomes X/bill-frontend/mobileHttpServlet.
      issueURLVO.setBillURL(commonURL + "/bill-frontend/mobileHttpServlet");
      new TradeModeManagerM6().saleManager().init(traderVO, issueURLVO, fatherFragment);
    }
  }

  public Fragment getQuickTradeViewByTradeVO(IssueTradeVO issueTradeVO, String serverURL, I_FrameworkInterface fatherFragment)
  {
    Fragment resultFragment = null;
    if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
      resultFragment = new TradeModeManagerM3().saleManager().getQuickTradeViewByTradeVO(issueTradeVO, serverURL, fatherFragment);
    } else if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
      resultFragment = new TradeModeManagerM6().saleManager().getQuickTradeViewByTradeVO(issueTradeVO, serverURL, fatherFragment);
    }
    return resultFragment;
  }

  /**
   * Unlike the issue dispatcher, no buy-or-sell direction is passed; only the trade object is
   * forwarded.
   */
  public Fragment gotoTradeViewByTradeVO(IssueTradeVO issueTradeVO) {
    Fragment resultFragment = null;
    if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
      resultFragment = new TradeModeManagerM3().saleManager().gotoTradeViewByTradeVO(issueTradeVO);
    } else if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
      resultFragment = new TradeModeManagerM6().saleManager().gotoTradeViewByTradeVO(issueTradeVO);
    }
    return resultFragment;
  }

  public Fragment gotoIssueSubscribeViewByIssueVO(IssueSubscribeVO issueSubscribeVO)
  {
    Fragment resultFragment = null;
    if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
      resultFragment = new TradeModeManagerM3().saleManager().gotoIssueSubscribeViewByTradeVO(issueSubscribeVO);
    } else if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
      resultFragment = new TradeModeManagerM6().saleManager().gotoIssueSubscribeViewByTradeVO(issueSubscribeVO);
    }
    return resultFragment;
  }

  /**
   * Returns the chosen mode's sale style directly, or null when the mode matches neither branch.
   */
  public SaleStyleVO getSaleStyle(String serverURL) {
    if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M3)
      return new TradeModeManagerM3().saleManager().getSaleStyle(serverURL);
    if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M6)
      return new TradeModeManagerM6().saleManager().getSaleStyle(serverURL);
    return null;
  }
}
