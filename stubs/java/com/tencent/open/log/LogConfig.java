// Stand-in for the QQ open SDK's log file settings: the parts LogWriter reads.
package com.tencent.open.log;

import java.io.File;

public class LogConfig {
    private final File file;
    private final int bufferSize;
    private final String threadName;
    private final int threadPriority;

    public LogConfig(File file, int bufferSize, int maxBlockCount, int maxBlockSize, String threadName,
            long spaceLimit, int threadPriority, String tag, long maxFileSize) {
        this.file = file;
        this.bufferSize = bufferSize;
        this.threadName = threadName;
        this.threadPriority = threadPriority;
    }

    public File getCurrentFile() {
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        return file;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public String getThreadName() {
        return threadName;
    }

    public int getThreadPriority() {
        return threadPriority;
    }
}
