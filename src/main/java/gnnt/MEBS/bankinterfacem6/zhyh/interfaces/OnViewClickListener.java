/*
 * A click listener whose final onClick runs onClicke only when ClickSpace.isCanableClick allows
 * it. It catches any Exception from either call, prints it, and logs the whole cause chain built
 * by OutPutStackTrace.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.interfaces;

import android.view.View;

import gnnt.MEBS.bankinterfacem6.zhyh.log.OutPutStackTrace;
import gnnt.MEBS.bankinterfacem6.zhyh.util.ClickSpace;
import gnnt.MEBS.gnntUtil.log.GnntLog;

/**
 * 可防止连击,异常捕获打印
 */
public abstract class OnViewClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        try {
            // A tap that ClickSpace rejects is dropped silently, not queued.
            if (ClickSpace.isCanableClick()) {
                onClicke(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
            GnntLog.e(OnViewClickListener.class.getName(), OutPutStackTrace.outPutStackTraceString(e));
        }
    }

    public abstract void onClicke(View v);
}
