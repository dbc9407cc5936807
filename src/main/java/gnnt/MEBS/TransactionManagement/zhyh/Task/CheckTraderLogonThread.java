/*
 * Polls every 30 seconds in the background to confirm that the trade account shown on the trade
 * main screen is still logged in. Each cycle, run reads the logged-in trades from MemoryData,
 * finds the one matching the TradeMainFragment's current trade, and passes its first login-started
 * mode to CheckUser. The failure callback sends an invalid-user return code to exitUser, which
 * posts a re-login dialog to the UI thread and records the code on the trade.
 */
package gnnt.MEBS.TransactionManagement.zhyh.Task;

import android.app.Activity;
import android.support.v4.app.Fragment;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.CheckUserRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.dialog.DialogControl;
import gnnt.MEBS.TransactionManagement.zhyh.dialog.NegativeBtnCustomListener;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ICheckUser;
import gnnt.MEBS.TransactionManagement.zhyh.util.CheckUser;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeLoginUtil;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.Map;

public class CheckTraderLogonThread extends Thread
{
  String tag = getClass().getName();
  /**
   * Volatile so that a pleaseStop call from another thread is seen on the loop's next check.
   */
  private volatile boolean stop = false;
  private Map<String, TradeMangerExtVO> maps;
  HTTPCommunicate httpCommunicate;
  
  public void pleaseStop()
  {
    GnntLog.d(this.tag, "stop CheckTraderLogonThread");
    this.stop = true;
    try
    {
      // Wakes the thread from its 30-second sleep; run swallows the InterruptedException and then
      // sees the flag, so it exits without waiting out the interval.
      interrupt();
    }
    catch (Exception e) {}
  }
  
  public synchronized void start()
  {
    // Clears a stop flag set before the thread was started, so the loop in run still begins.
    this.stop = false;
    super.start();
  }
  
  public void run()
  {
    while (!this.stop) {
      try
      {
        this.maps = MemoryData.getInstance().getLoginTradesMap();
        for (String key : this.maps.keySet())
        {
          final TradeMangerExtVO tradeMangerExtVO = this.maps.get(key);
          Fragment fragment = FragmentsManager.getInstance().getFragment();
          // When the shown fragment is not the trade main screen, the break leaves the trade loop
          // and no account is checked this cycle.
          if (!(fragment instanceof TradeMainFragment)) {
            break;
          }
          TradeMainFragment tmf = (TradeMainFragment)fragment;
          // Only the trade currently shown is checked, and only while it carries no invalid
          // message.
          if (!(tmf.getCurrentTrade().getTradeVO().getTradeUniqueTag().equals(tradeMangerExtVO.getTradeVO().getTradeUniqueTag())) || (tradeMangerExtVO.getTradeVO().getInvalidMessage() != null)) continue;
          for (TradeModeVO tradeModeVO : tradeMangerExtVO.getModeList())
          {
            // Only the first login-started mode is checked, and the break after the check ends the
            // mode loop, so each trade gets at most one check per cycle; a mode with no URL ends
            // the loop unchecked.
            if (tradeModeVO.isStartLogin())
            {
              if (tradeModeVO.getUrl() == null) break;
              new CheckUser(new ICheckUser()
              {
                public TradeModeVO checkUserFail(CheckUserRepVO checkUserRepVO, TradeMangerExtVO currentTradeMode, TradeModeVO tradeMode)
                {
                  // Every path returns null; the callback acts only through exitUser, and only
                  // when the return code passes both isNetWorkstable and isTraderUserInvalid.
                  if (!TradeLoginUtil.isNetWorkstable((int)checkUserRepVO.getResult().getRetcode())) {
                    return null;
                  }
                  if (TradeLoginUtil.isTraderUserInvalid(checkUserRepVO.getResult().getRetcode(), tradeMode.getTradeModeId(), currentTradeMode.getTradeVO().isSupportM6()))
                  {
                    CheckTraderLogonThread.this.exitUser(currentTradeMode, checkUserRepVO.getResult().getRetcode(), checkUserRepVO.getResult().getRetMessage(), tradeMode.getTradeModeId());
                    return null;
                  }
                  return null;
                }
                
                public void getTradeUrlFail(String retMessage) {}
              }, true).checkUser(tradeModeVO, tradeMangerExtVO);
              
              break;
            }
          }
        }
        
      }
      catch (Exception e)
      {
        e.printStackTrace();
        GnntLog.e(this.tag, e.getMessage() + "");
      }
      finally
      {
        try
        {
          // Sleeping in finally keeps the 30-second pause after an exception or an early break
          // too.
          sleep(30000L);
        }
        catch (InterruptedException e) {}
      }
    }
  }
  
  private void exitUser(final TradeMangerExtVO currentTradeMode, long retCode, String retMessage, String tradeModeId_BeRetcode)
  {
    Fragment fragment = MemoryData.getInstance().getTradeFrameWorkFragment();
    // While the trade framework fragment is missing or hidden, nothing is done and the return code
    // is not recorded.
    if ((fragment == null) || (!fragment.isVisible())) {
      return;
    }
    fragment = FragmentsManager.getInstance().getFragment(0);
    if (fragment instanceof TradeMainFragment)
    {
      final TradeMainFragment tmf = (TradeMainFragment)fragment;
      final TradeMangerExtVO currentTrade = tmf.getCurrentTrade();
      if (currentTradeMode.getTradeVO().getTradeUniqueTag().equals(currentTrade.getTradeVO().getTradeUniqueTag()))
      {
        fragment = FragmentsManager.getInstance().getFragment();
        if ((fragment != null) && (fragment.isVisible()))
        {
          if (!(fragment instanceof TradeMainFragment)) {
            return;
          }
          // No second dialog is shown while a popup is already displayed; this return and the one
          // above also skip recording the code below.
          if (tmf.isDisplayPopupWindow()) {
            return;
          }
          
          final NegativeBtnCustomListener ncl = new NegativeBtnCustomListener(currentTradeMode, tmf);
          final Activity activity = MemoryData.getInstance().getContext();
          // This runs on the polling thread, so the dialog is posted to the UI thread; the Thread
          // object serves only as a Runnable and is never started.
          activity.runOnUiThread(new Thread()
          {
            public void run()
            {
              DialogControl.showDialogTradeMainReLogin(activity, currentTrade.getTradeVO().getTrade(), retMessage, ncl, ncl, ncl);
            }
          });
        }
      }
    }
    
    // Reached after posting the dialog, or when getFragment(0) is not a TradeMainFragment or its
    // trade tag differs.
    currentTradeMode.getTradeVO().setRetCodeMessage(retCode, tradeModeId_BeRetcode, retMessage);
  }
}
