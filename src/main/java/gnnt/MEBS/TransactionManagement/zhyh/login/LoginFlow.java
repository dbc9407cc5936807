/*
 * Runs the login on a worker thread, using LoginStandard when MemoryData holds a session id above
 * zero and LoginNoPhone otherwise. Both login classes receive the context, trader, completion
 * callback, the worker thread and the progress dialog. Dismissing the dialog sets that thread's
 * stop flag. A failure dismisses the dialog and is logged.
 */
package gnnt.MEBS.TransactionManagement.zhyh.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITradeFlow;
import gnnt.MEBS.TransactionManagement.zhyh.util.OutPutStackTrace;
import gnnt.MEBS.gnntUtil.log.GnntLog;

public class LoginFlow
{
  private final String tag = LoginFlow.class.getName();
  private Context mContext;
  private TradeMangerVO mTraderVO;
  private ITradeFlow mITradeFlowComplete;
  private ProgressDialog mProgressDialog;
  private LoginThread thread;

  public LoginFlow(Context context, TradeMangerVO traderVO, ProgressDialog progressDialog, ITradeFlow iTradeFlowComplete)
  {
    this.mTraderVO = traderVO;
    this.mProgressDialog = progressDialog;
    this.mContext = context;
    this.mITradeFlowComplete = iTradeFlowComplete;
  }

  public void loginFlowStartOpenThread() {
    // The field is assigned before start(), so loginFlowStart running on this thread hands this
    // same thread object to the login class.
    this.thread = new LoginThread()
    {
      public void run()
      {
        LoginFlow.this.loginFlowStart();
      }
    };
    this.thread.start();
    // setOnDismissListener replaces any earlier dismiss listener on the dialog.
    setProgressDialogDismissListener(this.thread);
  }

  /**
   * Returns true when login() returns without throwing and false on any exception;
   * loginFlowStartOpenThread ignores the result.
   */
  public boolean loginFlowStart()
  { boolean success;
    try {
      // A session id of zero or less selects LoginNoPhone.
      if (MemoryData.getInstance().getZhyhSessionID() > 0L)
      {
        LoginStandard loginStandard = new LoginStandard(this.mContext, this.mTraderVO, this.mITradeFlowComplete, this.thread, this.mProgressDialog);
        loginStandard.login();
      }
      else
      {
        LoginNoPhone loginNoPhone = new LoginNoPhone(this.mContext, this.mTraderVO, this.mITradeFlowComplete, this.thread, this.mProgressDialog);
        loginNoPhone.login();
      }
      success = true;
    }
    catch (Exception e) {
      e.printStackTrace();

      if ((this.mProgressDialog != null) && (this.mProgressDialog.isShowing())) {
        // This dismiss also fires the listener that sets the thread's stop flag.
        this.mProgressDialog.dismiss();
      }

      GnntLog.e(this.tag, OutPutStackTrace.outPutStackTraceString(e));
      success = false;
    }
    return success; }

  private void setProgressDialogDismissListener(final LoginThread thread) {
    if (this.mProgressDialog != null)
      this.mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        public void onDismiss(DialogInterface dialog) {
          thread.setStop(true);
        }
      });
  }

  public class LoginThread extends Thread
  {
    /**
     * volatile, so a value set by the dismiss callback on another thread is seen by the login
     * thread.
     */
    private volatile boolean stop = false;

    public boolean isStop() {
      return this.stop;
    }

    public void setStop(boolean stop) {
      this.stop = stop;
    }
  }
}
