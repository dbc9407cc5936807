/*
 * A dialog button listener whose final onClick forwards to onClicke and catches any Exception,
 * printing it and logging its full cause chain under the OnViewClickListener tag. Unlike the view
 * listener, it does not rate-limit taps.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.interfaces;

import android.content.DialogInterface;

import gnnt.MEBS.bankinterfacem6.zhyh.log.OutPutStackTrace;
import gnnt.MEBS.gnntUtil.log.GnntLog;

/**
 * 异常捕获打印
 */
public abstract class OnDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface v, int which) {
        try {
            onClicke(v, which);
        } catch (Exception e) {
            e.printStackTrace();
            GnntLog.e(OnViewClickListener.class.getName(), OutPutStackTrace.outPutStackTraceString(e));
        }
    }

    public abstract void onClicke(DialogInterface v, int which);
}
