/*
 * Base click listener whose subclasses implement onClickT. A click is passed on only when
 * ClickSpace allows it, and any exception is logged instead of being rethrown.
 */
package gnnt.MEBS.TransactionManagement.zhyh.interfaces;

import android.view.View;

import gnnt.MEBS.TransactionManagement.zhyh.util.OutPutStackTrace;
import gnnt.MEBS.gnntUtil.log.GnntLog;

public abstract class OnClickListenerExt
implements View.OnClickListener
{
  public static final String tag = OnClickListenerExt.class.getName();

  /**
   * Final so subclasses cannot skip the throttle or the catch; because the timestamp is static, an
   * accepted click on any such listener blocks clicks on all the others for a second.
   */
  public final void onClick(View v) { try {
      if (ClickSpace.isCanableClick())
        onClickT(v);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
    }
  }

  public abstract void onClickT(View view);
}
