// Stand-in for the QQ open SDK's log settings, as used by Logger and LogWriter.
package com.tencent.open.log;

public class LogConstants {
    public static final int BUFFER_SIZE = 8 * 1024;
    public static final long MAX_FILE_SIZE = 1024 * 1024;
    public static final int MAX_BLOCK_COUNT = 24;
    public static final int MAX_BLOCK_SIZE = 256 * 1024;
    public static final String THREAD_NAME = "Tracer.File";
    public static final long SPACE_LIMIT = 8 * 1024 * 1024;
    public static final String LOG_TAG = "OpenSDK.Client.File.Tracer";
    public static final String LOG_FILE_NAME = "tencent/opensdk.log";
    /** 应用数据占用超过此值时日志写到外部存储 */
    public static final long MAX_INTERNAL_SIZE = 32 * 1024 * 1024;
    /** 写入文件的级别：debug、info、warn、error 和版本行 (32) */
    public static final int LOG_LEVEL = 2 | 4 | 8 | 16 | 32;
}
