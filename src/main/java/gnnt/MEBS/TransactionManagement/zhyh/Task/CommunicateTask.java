/*
 * Sends one request through the shared HTTPCommunicate and hands the response to the
 * IPostRepVOToUI callback, but only while the callback's activity is alive. When that activity is
 * finishing and isDisplayMessage is set, the response's return message is shown in a dialog
 * instead.
 */
package gnnt.MEBS.TransactionManagement.zhyh.Task;

import android.app.Activity;
import android.content.DialogInterface;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.util.OutPutStackTrace;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

public class CommunicateTask extends Task
{
  private String tag = getClass().getName();
  private ReqVO reqVO;
  private boolean needExecuteImmediate = false;
  private boolean isDisplayMessage = false;
  
  /**
   * Both optional flags default to false through this constructor chain.
   */
  public CommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO reqVO)
  {
    this(postRepVOToUI, reqVO, false);
  }
  
  public CommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO reqVO, boolean needExecuteImmediate)
  {
    this(postRepVOToUI, reqVO, needExecuteImmediate, false);
  }
  
  public CommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO reqVO, boolean needExecuteImmediate, boolean isDisplayMessage)
  {
    super(postRepVOToUI);
    // A null request fails here at construction rather than later in info or run.
    if (reqVO == null) {
      throw new IllegalArgumentException("reqVO is null");
    }
    this.isDisplayMessage = isDisplayMessage;
    this.reqVO = reqVO;
    this.needExecuteImmediate = needExecuteImmediate;
  }
  
  public boolean needExecuteImmediate()
  {
    return this.needExecuteImmediate;
  }
  
  public String info()
  {
    return "通讯请求包内容［" + this.reqVO.toXmlString() + "]";
  }
  
  public void run()
  {
    try
    {
      // The request is sent synchronously on whatever thread calls run.
      RepVO responseVO = MemoryData.getInstance().getHttpCommunicate().getResponseVO(this.reqVO);
      
      GnntLog.d(this.tag, responseVO.toString());
      Activity activity = getPostRepVOToUI().getActivity();
      // With no activity, the response is dropped and nothing is posted.
      if (activity == null) return;
      if (!activity.isFinishing())
      {
        // Dismisses the inherited dialog, if one was set, before the callback sees the response.
        if (this.dialog != null) {
          this.dialog.dismiss();
        }
        this.postRepVOToUI.postRepVOToUI(responseVO);
      }
      else if (this.isDisplayMessage)
      {
        // Reached only for a finishing activity with isDisplayMessage set; otherwise the response
        // is dropped.
        activity.runOnUiThread(new UIDisplayMessageRunnable(activity, responseVO));
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Any failure is only logged, and the callback is not called.
      GnntLog.e(getClass().getName(), OutPutStackTrace.outPutStackTraceString(e));
    }
  }
  
  private class UIDisplayMessageRunnable
    implements Runnable
  {
    private RepVO repVO;
    private Activity activity;
    
    public UIDisplayMessageRunnable(Activity activity, RepVO repVO)
    {
      this.activity = activity;
      this.repVO = repVO;
    }
    
    public void run()
    {
      try
      {
        // getDeclaredMethod finds only methods declared by the class itself. So getResult must be
        // declared on the concrete response class and getRetMessage on the result's class;
        // otherwise the exception is logged as a warning and no dialog appears.
        Object obj = this.repVO.getClass().getDeclaredMethod("getResult", new Class[0]).invoke(this.repVO, new Object[0]);
        String retMessage = (String)obj.getClass().getDeclaredMethod("getRetMessage", new Class[0]).invoke(obj, new Object[0]);
        DialogTool.createMessageDialog(this.activity, this.activity.getString(R.string.t_confirmDialogTitle), retMessage, this.activity.getString(R.string.t_confirmDialogPositiveBtnName), new DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface dialog, int which) {}
        }, -1).show();
      }
      catch (Exception e)
      {
        GnntLog.w(CommunicateTask.this.tag, "UIDisplayMessageRunnable error ，error info ：" + e.getMessage());
      }
    }
  }
}
