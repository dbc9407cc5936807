/*
 * Starts fund management for the M3 or M6 trade mode, taking the mode from an enum or a flag given
 * at construction and forwarding init to the funds manager of a newly created manager of that
 * mode.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.enumKey.E_TradeModeVersion;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;

import java.util.List;

public class FundHarmonize
{
  private E_TradeModeVersion e_tradeModeVersion;

  /**
   * A null or any other enum value makes init do nothing.
   */
  public FundHarmonize(E_TradeModeVersion _e_tradeModeVersion)
  {
    this.e_tradeModeVersion = _e_tradeModeVersion;
  }
  public FundHarmonize(boolean isM6) {
    if (isM6)
      this.e_tradeModeVersion = E_TradeModeVersion.Trade_M6;
    else
      this.e_tradeModeVersion = E_TradeModeVersion.Trade_M3;
  }

  /**
   * paramList reaches only the M6 funds manager; the M3 call receives just the trader, server URL
   * and frame and never sees the list.
   */
  public void init(TraderVO traderVO, String serverURL, I_FrameworkInterface fatherFragment, List<String> paramList)
  {
    if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M3) {
      new TradeModeManagerM3().fundsManagement().init(traderVO, serverURL, fatherFragment);
    } else if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
      new TradeModeManagerM6().fundsManagement().init(traderVO, serverURL, fatherFragment, paramList);
    }
  }
}
