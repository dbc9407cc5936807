/*
 * Static logging helpers, all of which write through GnntLog.e; error takes either a message or an
 * exception whose full cause chain OutPutStackTrace formats.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.log;

import gnnt.MEBS.gnntUtil.log.GnntLog;

public class Log {
    public static void error(String class_name, String msg) {
        // Concatenating with "" turns a null msg into the text "null".
        GnntLog.e(class_name, "" + msg);
    }

    public static void error(String class_name, Exception e) {
        GnntLog.e(class_name, OutPutStackTrace.outPutStackTraceString(e));
    }

    public static void debug(String class_name, String msg) {
        GnntLog.e(class_name, msg);
    }
}
