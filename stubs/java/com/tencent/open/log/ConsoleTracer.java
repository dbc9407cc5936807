// Stand-in for the QQ open SDK's console log output (android.util.Log).
package com.tencent.open.log;

import android.util.Log;

public class ConsoleTracer extends LogSink {
    public static final ConsoleTracer INSTANCE = new ConsoleTracer();

    private ConsoleTracer() {
        super(1 | 2 | 4 | 8 | 16 | 32, true, LogPolicy.DEFAULT);
    }

    @Override
    protected void println(int level, Thread thread, long timestamp, String tag, String msg, Throwable tr) {
        int priority = level <= 1 ? Log.VERBOSE : level == 2 ? Log.DEBUG : level == 8 ? Log.WARN
                : level == 16 ? Log.ERROR : Log.INFO;
        Log.println(priority, tag, tr == null ? msg : msg + "\n" + Log.getStackTraceString(tr));
    }
}
