/*
 * Exposes reaction-trade screens for the M6 trade mode only, forwarding each call to the
 * reactTrade manager of a new TradeModeManagerM6; in M3 mode both methods return null.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.QuoteTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.ReactURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.enumKey.E_TradeModeVersion;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;

public class ReactHarmonize
{
  /**
   * Fixed by the constructor; a null value from the enum constructor also yields null from both
   * methods.
   */
  private E_TradeModeVersion e_tradeModeVersion;

  public ReactHarmonize(E_TradeModeVersion _e_tradeModeVersion)
  {
    this.e_tradeModeVersion = _e_tradeModeVersion;
  }
  public ReactHarmonize(boolean isM6) {
    if (isM6)
      this.e_tradeModeVersion = E_TradeModeVersion.Trade_M6;
    else
      this.e_tradeModeVersion = E_TradeModeVersion.Trade_M3;
  }

  /**
   * serverURL is passed on as a plain string, unlike the quote dispatcher, which wraps it in an
   * HTTPCommunicate.
   */
  public Fragment getQuickTradeViewByTradeVO(QuoteTradeVO quoteTradeVO, String serverURL, I_FrameworkInterface fatherFragment)
  {
    Fragment resultFragment = null;
    if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M3);
    else if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
      resultFragment = new TradeModeManagerM6().reactTrade().getQuickTradeViewByTradeVO(quoteTradeVO, serverURL, fatherFragment); } return resultFragment;
  }

  /**
   * The caller supplies the ReactURLVO ready-built, so no addresses are derived here; argsObjs is
   * forwarded last, in the same position it is received.
   */
  public Fragment gotoTradeViewByTradeVO(TraderVO traderVO, ReactURLVO reactURLVO, I_FrameworkInterface fatherFragment, QuoteTradeVO argsObjs)
  {
    Fragment resultFragment = null;
    if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M3);
    else if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
      resultFragment = new TradeModeManagerM6().reactTrade().gotoTradeViewByTradeVO(traderVO, reactURLVO, fatherFragment, argsObjs); } return resultFragment;
  }
}
