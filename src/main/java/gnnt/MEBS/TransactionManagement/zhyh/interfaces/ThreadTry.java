/*
 * Base class for background work that must not crash its thread: subclasses put the work in
 * runTry, and run catches any Exception, printing it and logging its stack trace.
 */
package gnnt.MEBS.TransactionManagement.zhyh.interfaces;

import gnnt.MEBS.TransactionManagement.zhyh.util.OutPutStackTrace;
import gnnt.MEBS.gnntUtil.log.GnntLog;

/**
 * 捕获异常的线程（也可作为 Runnable 交给 runOnUiThread）
 */
public abstract class ThreadTry extends Thread {
  private final String tag = ThreadTry.class.getName();

  public abstract void runTry();

  @Override
  public void run() {
    try {
      runTry();
    } catch (Exception e) {
      e.printStackTrace();
      GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
    }
  }
}
