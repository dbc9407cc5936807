/*
 * Dispatches quote-trade operations to the M3 or M6 trade-mode implementation set at construction,
 * forwarding each call to the quote manager of a newly created manager of that mode. Methods that
 * take a server URL wrap it in a new HTTPCommunicate before forwarding, while init receives a
 * communicator already made by the caller. The M6 quick-trade path is the one place that
 * configures the communicator, turning off its include-null-tag setting before the call.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize;

import android.support.v4.app.Fragment;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6QuoteTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.QuoteTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.enumKey.E_TradeModeVersion;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;

public class QuoteHarmonize
{
  /**
   * Holds the mode from whichever constructor ran; values other than Trade_M3 and Trade_M6,
   * including null, make every method do nothing or return null.
   */
  private E_TradeModeVersion e_tradeModeVersion;

  public QuoteHarmonize(E_TradeModeVersion _e_tradeModeVersion)
  {
    this.e_tradeModeVersion = _e_tradeModeVersion;
  }
  public QuoteHarmonize(boolean isM6) {
    if (isM6)
      this.e_tradeModeVersion = E_TradeModeVersion.Trade_M6;
    else
      this.e_tradeModeVersion = E_TradeModeVersion.Trade_M3;
  }

  public void init(TraderVO traderVO, HTTPCommunicate httpCommunicate, I_FrameworkInterface fatherFragment) {
    if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
      new TradeModeManagerM3().quoteManager().init(traderVO, httpCommunicate, fatherFragment);
    } else if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
      new TradeModeManagerM6().quoteManager().init(traderVO, httpCommunicate, fatherFragment);
    }
  }

  /**
   * The fund comes only from the M3 quote manager, which gets a fresh HTTPCommunicate for
   * serverURL; M6 mode returns null.
   */
  public FundVO getFund(String firmID, long comparisonNo, String serverURL)
  {
    FundVO fundVO = null;
    if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M3)
      fundVO = new TradeModeManagerM3().quoteManager().getFund(firmID, comparisonNo, new HTTPCommunicate(serverURL));
    else if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M6);
    return fundVO;
  }

  public Fragment getQuickTradeViewByTradeVO(QuoteTradeVO quoteTradeVO, String serverURL, I_FrameworkInterface fatherFragment)
  {
    Fragment resultFragment = null;
    if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
      resultFragment = new TradeModeManagerM3().quoteManager().getQuickTradeViewByTradeVO(quoteTradeVO, new HTTPCommunicate(serverURL), fatherFragment);
    } else if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
      // The M6 branch builds and configures its communicator before the call because the flag has
      // to be set on the very object the quote manager receives; the M3 branch passes a
      // communicator left at its default setting.
      I_M6QuoteTrade i_m6QuoteTrade = new TradeModeManagerM6().quoteManager();
      HTTPCommunicate httpCommunicate = new HTTPCommunicate(serverURL);
      httpCommunicate.setIncludeNullTag(false);
      resultFragment = i_m6QuoteTrade.getQuickTradeViewByTradeVO(quoteTradeVO, httpCommunicate, fatherFragment);
    }
    return resultFragment;
  }

  public Fragment gotoTradeViewByTradeVO(QuoteTradeVO quoteTradeVO) {
    Fragment resultFragment = null;
    if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M3)
      resultFragment = new TradeModeManagerM3().quoteManager().gotoTradeViewByTradeVO(quoteTradeVO);
    else if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M6)
      resultFragment = new TradeModeManagerM6().quoteManager().gotoTradeViewByTradeVO(quoteTradeVO);
    return resultFragment;
  }
}
