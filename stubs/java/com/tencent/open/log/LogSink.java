// Stand-in for the QQ open SDK's log output base: filters by level, then prints.
package com.tencent.open.log;

public abstract class LogSink {
    private final int logLevel;
    private final boolean logSwitch;
    private final LogPolicy policy;

    public LogSink(int logLevel, boolean logSwitch, LogPolicy policy) {
        this.logLevel = logLevel;
        this.logSwitch = logSwitch;
        this.policy = policy;
    }

    public void trace(int level, Thread thread, long timestamp, String tag, String msg, Throwable tr) {
        if (logSwitch && LogUtils.Levels.isEnabled(logLevel, level)) {
            println(level, thread, timestamp, tag, msg, tr);
        }
    }

    protected abstract void println(int level, Thread thread, long timestamp, String tag, String msg, Throwable tr);

    public LogPolicy getPolicy() {
        return policy;
    }
}
