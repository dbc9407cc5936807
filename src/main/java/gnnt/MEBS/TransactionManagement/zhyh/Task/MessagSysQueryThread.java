/*
 * Polls every 3 seconds for system messages addressed to the current trade account and posts them
 * as system notifications. Each cycle, run takes the current trade from MemoryData, skips it
 * unless it supports M6, confirms the messaging mode's session through checkUser, and queries
 * messages over that mode's HTTPCommunicate. The messages are grouped by their BT value, and
 * sendMessage posts one notification per group under a random ID. noticeSysDataChange then tells
 * the M6 trade managers that the account's data changed. pleaseStop sets the volatile flag and
 * interrupts the sleep.
 */
package gnnt.MEBS.TransactionManagement.zhyh.Task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NotificationLogoVO;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.MessagQeueryReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.MessageQueryRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.activity.NotifyActivity;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;
import gnnt.MEBS.TransactionManagement.zhyh.util.CheckUser;
import gnnt.MEBS.TransactionManagement.zhyh.util.OutPutStackTrace;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@SuppressLint({"StringFormatMatches"})
public class MessagSysQueryThread
  extends Thread
{
  private final String pendingOrder = "1";
  private final String pickOrder = "2";
  String tag;
  private volatile boolean mStop;
  // Taken from MemoryData once at construction and used for every notification and string lookup;
  // when it is null, sendMessage returns without posting.
  private Activity mCtx;
  
  public MessagSysQueryThread()
  {
    this.tag = getClass().getName();
    this.mStop = false;
    this.mCtx = MemoryData.getInstance().getContext();
  }
  
  public void pleaseStop()
  {
    GnntLog.d(this.tag, "mStop SysTimeQueryThread");
    this.mStop = true;
    try
    {
      // Interrupting cuts the 3-second sleep short; run catches the exception and then sees mStop.
      interrupt();
    }
    catch (Exception e) {}
  }
  
  private void sendMessage(Activity ctx, String title, ArrayList<String> messages, int notificationId)
  {
    // A notification needs a context and at least one message, because the first message becomes
    // the content text.
    if (ctx == null) {
      return;
    }
    if ((messages == null) || (messages.size() == 0)) {
      return;
    }
    // On Android 8.0 (API 26) and later a notification must name a channel; creating the group and
    // channel again with the same IDs on each call keeps the existing ones rather than adding new
    // ones.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
    {
      NotificationManager mm = (NotificationManager)ctx.getSystemService("notification");
      NotificationChannelGroup group = new NotificationChannelGroup("gswjwl_group_01", "公告");
      mm.createNotificationChannelGroup(group);
      
      NotificationChannel channel = new NotificationChannel("gswjwl_channel_01", "公告信息", NotificationManager.IMPORTANCE_DEFAULT);
      
      channel.setDescription("公告信息");
      channel.setGroup("gswjwl_group_01");
      mm.createNotificationChannel(channel);
      
      // NotifyActivity receives the group title and the full message list, while the notification
      // itself shows only the first message.
      Intent targetIntent = new Intent(ctx, NotifyActivity.class);
      targetIntent.putExtra("title", title);
      // FLAG_ACTIVITY_NEW_TASK is required to start an activity from outside
      // an activity task.
      targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      targetIntent.putStringArrayListExtra("messages", messages);
      // The notification ID doubles as the request code, so each notification gets its own
      // PendingIntent with its own extras instead of matching an earlier one whose intent differs
      // only in extras.
      PendingIntent contentIntent = PendingIntent.getActivity(ctx, notificationId, targetIntent, PendingIntent.FLAG_IMMUTABLE);
      NotificationLogoVO logoVO = MemoryData.getInstance().getI_FrameworkInterface().tradeSysNotificationLogo();
      Notification notification = new Notification.Builder(ctx, "gswjwl_channel_01").setTicker(title).setContentTitle(title).setContentText(messages.get(0)).setSmallIcon(logoVO.getSmallIcon()).setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), logoVO.getLargeIcon())).setDefaults(Notification.DEFAULT_VIBRATE).setWhen(System.currentTimeMillis()).setContentIntent(contentIntent).setAutoCancel(true).build();
      // Posting under a fresh ID adds a notification rather than replacing one already shown.
      mm.notify(notificationId, notification);
    }
    else
    {
      // Earlier releases use NotificationCompat without a channel; the intent, icons and defaults
      // match the branch above.
      NotificationManager mm = (NotificationManager)ctx.getSystemService("notification");
      NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx);
      
      Intent targetIntent = new Intent(ctx, NotifyActivity.class);
      targetIntent.putExtra("title", title);
      targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      targetIntent.putStringArrayListExtra("messages", messages);
      PendingIntent contentIntent = PendingIntent.getActivity(ctx, notificationId, targetIntent, PendingIntent.FLAG_IMMUTABLE);
      NotificationLogoVO logoVO = MemoryData.getInstance().getI_FrameworkInterface().tradeSysNotificationLogo();
      Notification notification = builder.setTicker(title).setContentTitle(title).setContentText(messages.get(0)).setSmallIcon(logoVO.getSmallIcon()).setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), logoVO.getLargeIcon())).setDefaults(Notification.DEFAULT_VIBRATE).setWhen(System.currentTimeMillis()).setContentIntent(contentIntent).setAutoCancel(true).build();
      mm.notify(notificationId, notification);
    }
  }
  
  private TradeModeVO checkUser(TradeMangerExtVO traderVO, TradeModeVO messageSysMode)
  {
    // Returns the checked messaging mode, or null on failure, which run treats as a reason to skip
    // the cycle.
    CheckUser cu = new CheckUser(null, false, true);
    return cu.checkUser(messageSysMode, traderVO);
  }
  
  private String spliceTradeMsgDeal(String tradeNo, String commondityName, String matchRate, String xh)
  {
    String title = this.mCtx.getString(R.string.tm_tradeMsg_deal);
    return String.format(title, new Object[] { tradeNo, commondityName, matchRate, xh });
  }
  
  private String spliceTradeMsgDealSpecial(String tradeNo, String commondityName, String matchRate, String xh, String price, String num, String totalAmount)
  {
    String title = this.mCtx.getString(R.string.tm_tradeMsg_deal_special);
    return String.format(title, new Object[] { tradeNo, commondityName, matchRate, xh, price, num, totalAmount });
  }
  
  private String spliceTradeMsgRevoke(String tradeNo, String xh)
  {
    String title = this.mCtx.getString(R.string.tm_tradeMsg_Revoke);
    return String.format(title, new Object[] { tradeNo, xh });
  }
  
  private String spliceTradeMsgRevokeSpecial(String tradeNo, String price, String num)
  {
    String title = this.mCtx.getString(R.string.tm_tradeMsg_Revoke_special);
    return String.format(title, new Object[] { tradeNo, price, num });
  }
  
  private String spliceInOutFund(String tradeNo, String xh, String amount, String datetime)
  {
    String title = this.mCtx.getString(R.string.tm_tradeMsg_inout_fund);
    return String.format(title, new Object[] { tradeNo, xh, amount, datetime });
  }
  
  private String spliceRegest(String tradeNo, String regNo, String regType)
  {
    String title = this.mCtx.getString(R.string.tm_tradeMsg_regest);
    return String.format(title, new Object[] { tradeNo, regNo, regType });
  }
  
  @SuppressLint({"StringFormatMatches"})
  public void run()
  {
    while (!this.mStop) {
      try
      {
        Map<String, TradeMangerExtVO> loginTrades = MemoryData.getInstance().getLoginTradesMap();
        String currentTradeTag = MemoryData.getInstance().getCurrentTradeTag();
        // A continue still passes through the finally block, so every skipped cycle also sleeps 3
        // seconds before the flag is checked again.
        if (currentTradeTag == null) {
          continue;
        }
        TradeMangerExtVO traderVO = loginTrades.get(currentTradeTag);
        // Only M6 trades are polled; any other trade skips the cycle.
        if (!traderVO.getTradeVO().isSupportM6()) {
          continue;
        }
        TradeModeVO modeVO = checkUser(traderVO, traderVO.getMessageSysModeVO());
        if (modeVO == null)
        {
          GnntLog.e(this.tag, traderVO.getTradeVO().getTrade() + "checkuser失败");
          continue;
        }
        HTTPCommunicate http = modeVO.getHttpCommunicateMode();
        MessagQeueryReqVO messageQReqVO = new MessagQeueryReqVO();
        messageQReqVO.setUserId(traderVO.getTradeVO().getTrade());
        // The query carries the trader's user ID and the trade's session ID; only the connection
        // comes from the checked mode.
        messageQReqVO.setSessionId(traderVO.getSessonId());
        MessageQueryRepVO resultRepVO = (MessageQueryRepVO)http.getResponseVO(messageQReqVO);
        // A negative return code marks a failed query; zero or positive codes go on to read the
        // list.
        if (resultRepVO.getResult().getRetCode() < 0L) {
          continue;
        }
        ArrayList<MessageQueryRepVO.MyAssetMode> messageSysInfoList = resultRepVO.getResultList().getMessageSysInfoList();
        if ((messageSysInfoList == null) || (messageSysInfoList.size() == 0)) {
          continue;
        }
        // Groups message contents by BT, keeping server order within each group. For example, BT
        // values A, B, A give two notifications: A with two messages and B with one.
        Map<String, ArrayList<String>> maps = new HashMap<>();
        for (MessageQueryRepVO.MyAssetMode myAsset : messageSysInfoList)
        {
          String tag = myAsset.getBT();
          ArrayList<String> list = maps.get(tag);
          if (list == null)
          {
            list = new ArrayList<>();
            maps.put(tag, list);
          }
          list.add(myAsset.getMessageConent());
        }
        if (maps.size() > 0)
        {
          // HashMap iteration, so the groups are posted in no fixed order.
          for (String key : maps.keySet())
          {
            ArrayList<String> messages = maps.get(key);
            sendMessage(this.mCtx, key, messages, uuidRandomInt());
          }
          // Called once per cycle that produced at least one notification, not once per group.
          noticeSysDataChange(traderVO);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        GnntLog.e(this.tag, OutPutStackTrace.outPutStackTraceString(e));
      }
      finally
      {
        try
        {
          // An interrupt here only prints its trace; the loop then rechecks mStop, which is how
          // pleaseStop ends the thread.
          sleep(3000L);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
      }
    }
  }
  
  private int uuidRandomInt()
  {
    // Hashing a random UUID string gives an int anywhere in the int range, negative values
    // included. It serves as both the notification ID and the request code.
    return UUID.randomUUID().toString().hashCode();
  }
  
  private void noticeSysDataChange(TradeMangerExtVO traderVO)
  {
    // A new TradeModeManagerM6 is built on each call, and the trader's ID is passed to each of its
    // six managers in turn.
    TradeModeManagerM6 manager = new TradeModeManagerM6();
    manager.saleManager().tradeDataChange(traderVO.getTradeVO().getTrade());
    manager.issueManager().tradeDataChange(traderVO.getTradeVO().getTrade());
    manager.reactTrade().tradeDataChange(traderVO.getTradeVO().getTrade());
    manager.quoteManager().tradeDataChange(traderVO.getTradeVO().getTrade());
    manager.directSellManager().tradeDataChange(traderVO.getTradeVO().getTrade());
    manager.timebargainManager().tradeDataChange(traderVO.getTradeVO().getTrade());
  }
}
