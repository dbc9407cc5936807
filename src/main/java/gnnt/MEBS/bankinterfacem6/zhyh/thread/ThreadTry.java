/*
 * Runs the subclass's runTry on this thread and logs any Exception it throws, so that exception
 * never reaches the thread's uncaught-exception handler; Errors still do.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.thread;

import gnnt.MEBS.bankinterfacem6.zhyh.log.OutPutStackTrace;
import gnnt.MEBS.gnntUtil.log.GnntLog;

/**
 * 捕获并记录runTry中异常的线程
 */

public abstract class ThreadTry extends Thread {
    @Override
    public final void run() {
        try {
            super.run();
            runTry();
        } catch (Exception e) {
            e.printStackTrace();
            GnntLog.e(ThreadTry.class.getName(), OutPutStackTrace.outPutStackTraceString(e));
        }
    }

    public abstract void runTry();
}
