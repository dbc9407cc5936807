/*
 * Buffers formatted log text in memory and writes it to a file on a dedicated HandlerThread, so
 * logging callers never do file IO. Each entry is appended to the active one of two buffers. Once
 * that buffer reaches the configured size, a flush message is queued. On the worker, the flush
 * swaps the two buffers under a lock, writes the retired one to the current log file through a
 * reused char array, and clears it. The target file is re-read from the config on every flush, so
 * a different current file makes the writer close the old file and reopen the new one in append
 * mode. shutdown closes the file on the worker after any flushes already queued.
 */
package com.tencent.open.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/*
 * 双缓存日志写入：日志先写入当前缓存，由Worker Thread交换缓存后写入文件。
 */
public class LogWriter extends LogSink implements Handler.Callback {

    /** 刷新缓存消息 */
    private static final int MSG_FLUSH_BUFFERS = 1024;

    /** 当前缓存 */
    private volatile LogBuffer activeBuffer;

    /** 缓存A */
    private volatile LogBuffer bufferA;

    /** 缓存B */
    private volatile LogBuffer bufferB;

    /** 待刷新缓存 */
    private volatile LogBuffer flushBuffer;

    /** 消息处理Handler */
    private Handler handler;

    /** 消息处理线程 */
    private HandlerThread workerThread;

    /** 当前目标文件 */
    private File logFile;

    /** 当前打开文件 */
    private FileWriter fileWriter;

    /** 标记着正在执行写入操作 */
    private volatile boolean writing = false;

    /**
     * Scratch array handed to LogBuffer.writeTo on each flush; it is allocated once, with the
     * configured buffer size, and reused.
     */
    private char[] charBuffer;

    private LogConfig config;

    public LogWriter(int logLevel, boolean logSwitch, LogPolicy logPolicy, LogConfig logConfig) {
        super(logLevel, logSwitch, logPolicy);
        // The config must be set first because the buffer size, target file and thread settings
        // below are all read from it.
        setConfig(logConfig);
        bufferA = new LogBuffer();
        bufferB = new LogBuffer();
        activeBuffer = bufferA;
        flushBuffer = bufferB;
        charBuffer = new char[logConfig.getBufferSize()];

        // 打开FileWriter
        openWriter();

        // Worker Thread 处理IO
        workerThread = new HandlerThread(logConfig.getThreadName(), logConfig.getThreadPriority());
        if (workerThread != null)
            workerThread.start();
        // The handler is created only when the started thread is alive and already has a looper;
        // otherwise handler stays null.
        if (workerThread.isAlive() && workerThread.getLooper() != null) {
            handler = new Handler(workerThread.getLooper(), this);
        }
    }

    public LogWriter(LogConfig logConfig) {
        this(LogConstants.LOG_LEVEL, true, LogPolicy.DEFAULT, logConfig);
    }

    /**
     * Flush requests are coalesced: a flush message still waiting in the queue is removed before a
     * new one is sent, so repeated requests while one is pending collapse into a single flush.
     */
    public void requestFlush() {
        if (handler.hasMessages(MSG_FLUSH_BUFFERS)) {
            handler.removeMessages(MSG_FLUSH_BUFFERS);
        }
        handler.sendEmptyMessage(MSG_FLUSH_BUFFERS);
    }

    /**
     * Closes the file on the worker after the flushes already queued, then lets the worker end.
     */
    public void shutdown() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                closeWriter();
            }
        });
        workerThread.quitSafely();
    }

    @Override
    protected void println(int level, Thread thread, long timestamp, String tag, String msg, Throwable tr) {
        append(getPolicy().format(level, thread, timestamp, tag, msg, tr));
    }

    /*
     * append log message
     */
    protected void append(String logMessage) {
        // Runs on the caller's thread and only appends. For example, with a configured size of
        // 4096 chars, an append that takes the buffer from 4000 to 4120 chars requests a flush,
        // and later appends keep going to the same buffer until the worker swaps it.
        activeBuffer.append(logMessage);
        if (activeBuffer.length() >= getConfig().getBufferSize()) {
            requestFlush();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_FLUSH_BUFFERS:
                flushBuffers();
                break;
        }
        // Every message is reported as handled; codes other than the flush code fall through the
        // switch and are ignored.
        return true;
    }

    private void flushBuffers() {
        if (Thread.currentThread() != workerThread) {
            return; // 只允许Worker Thread写入操作执行
        }

        if (writing) {
            return; // 如果存在未完成的写入操作，则拒绝本次请求
        }
        writing = true;

        // Swapping first lets callers keep appending to the other buffer while this one is written
        // out.
        swapBuffers();
        try {
            flushBuffer.writeTo(openWriter(), charBuffer);
        } catch (IOException ioe) {

        } finally {
            // The buffer is cleared even when the write throws, so a failed batch is dropped
            // rather than written again, and it is empty before a later swap makes it active.
            flushBuffer.clear();
        }
        writing = false;
    }

    private Writer openWriter() {
        // A null target keeps whatever writer is already open. A target that differs from the last
        // one closes the old writer and opens the new file for appending.
        File toLogFile = getConfig().getCurrentFile();
        if (toLogFile != null) {
            if (!toLogFile.equals(logFile) || fileWriter == null) {
                /* 目标文件变化或尚未打开，重新打开 */
                logFile = toLogFile;
                closeWriter();
                try {
                    fileWriter = new FileWriter(logFile, true);
                } catch (IOException ioe) {
                    // A failed open returns null to the caller instead of throwing.
                    return null;
                }
            }
        }
        return fileWriter;
    }

    private void closeWriter() {
        try {
            if (fileWriter != null) {
                // Flushing before close pushes characters still held by the FileWriter into the
                // file.
                fileWriter.flush();
                fileWriter.close();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /*
     * implementation note: this method like a produce/consume procedure
     */
    private void swapBuffers() {
        // The lock keeps the two references changing together. For example, with bufferA active, a
        // swap makes bufferB active and bufferA the buffer to write out; the next swap reverses
        // them.
        synchronized (this) {
            if (activeBuffer == bufferA) {
                activeBuffer = bufferB;
                flushBuffer = bufferA;
            } else {
                activeBuffer = bufferA;
                flushBuffer = bufferB;
            }
        }
    }

    public LogConfig getConfig() {
        return config;
    }

    public void setConfig(LogConfig config) {
        this.config = config;
    }

}
