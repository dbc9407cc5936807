/*
 * Routes direct-sell screens to the M3 or M6 trade-mode implementation chosen once at
 * construction. Each public method checks the stored mode, creates a new TradeModeManagerM3 or
 * TradeModeManagerM6, asks it for its direct-sell manager and forwards the call, returning that
 * manager's result. The M6 trade-view path differs in that it first builds a TimebargainURLVO of
 * servlet addresses from the server URL instead of passing the URL through.
 */
package gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.enumKey.E_TradeModeVersion;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;
import gnnt.MEBS.TransactionManagement.zhyh.util.IpUtil;

public class DirectSellHarmonize
{
  /**
   * Set only by the constructor, so it holds Trade_M3 or Trade_M6 for the whole life of the
   * object.
   */
  private E_TradeModeVersion e_tradeModeVersion;

  /**
   * true selects M6 and false selects M3.
   */
  public DirectSellHarmonize(boolean isM6)
  {
    if (isM6)
      this.e_tradeModeVersion = E_TradeModeVersion.Trade_M6;
    else
      this.e_tradeModeVersion = E_TradeModeVersion.Trade_M3;
  }

  public Fragment getQuickTradeViewByTradeVO(TimebargainTradeVO argsObjs, String serverURL, I_FrameworkInterface fatherFragment)
  {
    Fragment resultFragment = null;

    if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M3)
      resultFragment = new TradeModeManagerM3().directSellManager().getQuickTradeViewByTradeVO(argsObjs, serverURL, fatherFragment);
    else if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M6)
      resultFragment = new TradeModeManagerM6().directSellManager().getQuickTradeViewByTradeVO(argsObjs, serverURL, fatherFragment);
    
    return resultFragment;
  }

  /**
   * argsObjs arrives last here but is handed to both managers as the second argument, right after
   * traderVO.
   */
  public Fragment gotoTradeViewByTradeVO(TraderVO traderVO, String serverURL, I_FrameworkInterface fatherFragment, TimebargainTradeVO argsObjs)
  {
    Fragment resultFragment = null;
    if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M3)
      resultFragment = new TradeModeManagerM3().directSellManager().gotoTradeViewByTradeVO(traderVO, argsObjs, serverURL, fatherFragment);
    else if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M6) {
      TimebargainURLVO timebargainURLVO = new TimebargainURLVO();
      // Both servlet paths are appended to what IpUtil.getIP returns for serverURL, so if that
      // value is X the trade URL becomes X/directsell-frontend-trade/mobileHttpServlet and the
      // delivery URL X/directsell-frontend-delivery/mobileHttpServlet.
      timebargainURLVO.setTradeURL(IpUtil.getIP(serverURL) + "/directsell-frontend-trade/mobileHttpServlet");
      timebargainURLVO.setDeliveryURL(IpUtil.getIP(serverURL) + "/directsell-frontend-delivery/mobileHttpServlet");

      resultFragment = new TradeModeManagerM6().directSellManager().gotoTradeViewByTradeVO(traderVO, argsObjs, timebargainURLVO, fatherFragment);
    }
    
    return resultFragment;
  }

  /**
   * The style value is whatever the chosen mode's direct-sell manager returns; 0 is returned when
   * neither mode matches.
   */
  public int getPendingOrderStyle(String serverURL) {
    if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M3)
      return new TradeModeManagerM3().directSellManager().getPendingOrderStyle(serverURL);
    if (this.e_tradeModeVersion == E_TradeModeVersion.Trade_M6)
      return new TradeModeManagerM6().directSellManager().getPendingOrderStyle(serverURL);
    return 0;
  }
}
