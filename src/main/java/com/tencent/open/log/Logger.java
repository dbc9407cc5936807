/*
 * Process-wide logging facade whose static level methods all route through a lazily created
 * singleton. Each entry goes to ConsoleTracer and, when its level passes LogConstants.LOG_LEVEL,
 * to a file-backed LogWriter. The writer's config is built once when the class loads, choosing
 * between external storage and the app's files directory by storage size. After a new instance is
 * created, the next log call first writes a line with the package name and SDK version. release
 * flushes and shuts down the writer and clears the singleton, so a later call builds a fresh
 * Logger and writer.
 */
package com.tencent.open.log;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.open.utils.Global;

import java.io.File;

public class Logger {
    
    protected LogWriter writer;
    
    protected static final LogConfig defaultConfig;
    
    public static Logger instance;
    
    /**
     * Set whenever a new instance is created. It is cleared only after the version line is
     * written, which needs a non-empty package name, so each log call retries until then.
     */
    private static boolean needsVersionLog = false;
    
    static {
        // Runs once per class load, so the storage check and file choice are fixed for every
        // Logger created afterwards, including those made after release.
        File file = getLogFile();
        defaultConfig = new LogConfig(file, LogConstants.BUFFER_SIZE, LogConstants.MAX_BLOCK_COUNT, LogConstants.MAX_BLOCK_SIZE,
                LogConstants.THREAD_NAME, LogConstants.SPACE_LIMIT, android.os.Process.THREAD_PRIORITY_BACKGROUND, LogConstants.LOG_TAG, LogConstants.MAX_FILE_SIZE);
    }
    
    public static Logger getInstance() {
        // Double-checked creation: the outer test skips the lock once an instance exists, and the
        // inner test stops two racing callers from each building a Logger.
        if (instance == null) {
            synchronized (Logger.class) {
                if (instance == null)
                {
                    instance = new Logger();
                    needsVersionLog = true;
                }
            }
        }
        return instance;
    }
    
    private Logger() {
    	this.writer = new LogWriter(defaultConfig);
    }

    protected void log(int level, String tag, String msg, Throwable tr) {

        if(needsVersionLog)
        {
            String pkg = Global.getPackageName();
            if(!TextUtils.isEmpty(pkg))
            {
                String versionMsg = pkg + " SDK_VERSION:2.9.4.lite";
                // With a released writer this returns before anything is traced, so the current
                // entry reaches neither the console nor the file.
                if(writer == null)
                	return ;
                ConsoleTracer.INSTANCE.trace(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", versionMsg, null);
                writer.trace(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", versionMsg, null);
                needsVersionLog = false;
            }
        }
        
        ConsoleTracer.INSTANCE.trace(level, Thread.currentThread(), System.currentTimeMillis(), tag, msg, tr);
        // The console copy is made for every level, but the file copy only for levels that
        // LogUtils.Levels.isEnabled accepts against LogConstants.LOG_LEVEL.
        if (LogUtils.Levels.isEnabled(LogConstants.LOG_LEVEL, level)) {
        	if(writer == null)
        		return;
            writer.trace(level, Thread.currentThread(), System.currentTimeMillis(), tag, msg, tr);
        }
    }

    /**
     * The level codes passed to log are 1, 2, 4, 8 and 16 from verbose to error; the version line
     * uses 32.
     */
    public static final void verbose(String tag, String msg) {
        Logger.getInstance().log(1, tag, msg, null);
    }

    public static final void debug(String tag, String msg) {
        Logger.getInstance().log(2, tag, msg, null);
    }

    public static final void debugWithThrowable(String tag, String msg, Throwable tr) {
        Logger.getInstance().log(2, tag, msg, tr);
    }
    
    public static final void info(String tag, String msg) {
        Logger.getInstance().log(4, tag, msg, null);
    }

    public static final void warn(String tag, String msg) {
        Logger.getInstance().log(8, tag, msg, null);
    }

    public static final void error(String tag, String msg) {
        Logger.getInstance().log(16, tag, msg, null);
    }

    public static final void errorWithThrowable(String tag, String msg, Throwable tr) {
        Logger.getInstance().log(16, tag, msg, tr);
    }
    
    public static void release() {
        synchronized (Logger.class) {
            // Because getInstance runs here, calling release when no instance exists creates one
            // and tears it down at once.
            Logger.getInstance().releaseWriter();
            if (instance != null) {
                instance = null;
            }
        }
    }

    protected static File getLogFile() {
        File logFile = null;
    	String logFileName = LogConstants.LOG_FILE_NAME;
    	// 检查是否需要转移到外部存储器
    	boolean needChange = false;
    	LogUtils.StorageInfo appData = LogUtils.Storage.getStorageInfo();
        // External storage is chosen only when storage info is available and its size exceeds
        // LogConstants.MAX_INTERNAL_SIZE; otherwise the file goes in the app's files directory.
        if(appData != null && appData.getSize() > LogConstants.MAX_INTERNAL_SIZE){
    		// 占用空间超过限定的大小
    		needChange = true;
    	}
    	
    	if(needChange){
    		logFile = new File(Environment.getExternalStorageDirectory(), logFileName);
    	} else {
    		logFile = new File(Global.getFilesDir(), logFileName);
    	}
    	return logFile;
    }

    protected void releaseWriter() {
        if (writer != null) {
            // The flush is queued before shutdown, so the worker writes the buffered entries and
            // only then closes the file. Nulling writer makes later calls on this instance skip
            // the file.
            writer.requestFlush();
            writer.shutdown();
            writer = null;
        }
    }

}
