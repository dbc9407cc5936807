// Stand-in for the QQ open SDK's log line format.
package com.tencent.open.log;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogPolicy {
    public static final LogPolicy DEFAULT = new LogPolicy();

    public String format(int level, Thread thread, long timestamp, String tag, String msg, Throwable tr) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(timestamp));
        return time + " " + level + " [" + thread.getName() + "] " + tag + ": " + msg + "\n"
                + (tr == null ? "" : Log.getStackTraceString(tr));
    }
}
