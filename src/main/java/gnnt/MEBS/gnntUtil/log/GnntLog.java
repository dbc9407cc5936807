/*
 * Static logger that filters each d/i/w/e call by a level threshold, prints it to Android logcat
 * and appends it as one line to a per-day text file on external storage. writeLogToFile formats
 * the line, calls delFile to prune old day files, creates missing folders through mkDir and
 * appends the line; getLogContentByDate reads one day's file back as text. Every setting is a
 * static field shared by all callers, and initLogPAth has to run before logging or reading so that
 * the folder field is set.
 */
package gnnt.MEBS.gnntUtil.log;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import gnnt.MEBS.gnntUtil.tools.DateUtil;
import gnnt.MEBS.gnntUtil.tools.Path;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Date;

@SuppressWarnings("unused")
public class GnntLog {

    /**
     * TAG : GnntLog类的TAG
     */
    private static final String TAG = "GnntLog";

    /**
     * LOGLEVEL : 打印日志等级
     */
    private static int LOGLEVEL = ELogLevel.ERROR.getValue();

    /**
     * LOG_PATH_SDCARD_DIR : log日志文件夹
     */
    private static String LOG_PATH_SDCARD_DIR = "";

    /**
     * SDCARD_LOG_FILE_SAVE_DAYS : log日志保存天数
     */
    private static int SDCARD_LOG_FILE_SAVE_DAYS = 7;

    /**
     * IS_ALREADY_DELETE_FILE : 是否已经删除文件了
     */
    private static boolean IS_ALREADY_DELETE_FILE = false;

    /**
     * LOGFILE_NAME : log日志文件名（用于生成文件名称）
     */
    private static String LOGFILE_NAME = "log";

    public static void initLogPAth(Context context) {
        // No separator is added here, so any path separator must already end the string returned
        // by Path.
        LOG_PATH_SDCARD_DIR = Path.getExternalStorageDirectory(context) + "Log";
    }

    /**
     * 设置打印日志 的 等级
     *
     * @param logLevel 日志等级 {{@link ELogLevel}}
     */
    public static void setLogLevel(ELogLevel logLevel) {
        LOGLEVEL = logLevel.getValue();
    }

    /**
     * 设置log文件的保留天数
     *
     * @param days 保留天数 范围(大于0,不大于100)的整数
     */
    public static void setLogFileSaveDays(int days) {
        // Accepts 1 to 100 inclusive; 0 or 101 throws and the previous value is kept.
        if (days <= 0 || days > 100) {
            throw new IllegalArgumentException("保留天数必须为大于0并且小于100的整数；");
        } else {
            SDCARD_LOG_FILE_SAVE_DAYS = days;
        }
    }

    /**
     * 写Debug日志,也写入日志文件
     *
     * @param tag    TAG 写Log日志的调用类的类名
     * @param detail detail 写打印的日志内容
     */
    public static void d(String tag, String detail) {
        // Each level method follows this pattern, so the threshold controls both logcat output and
        // file output together.
        if (LOGLEVEL <= ELogLevel.DEBUG.getValue()) {
            Log.d(tag, detail);
            writeLogToFile(ELogLevel.DEBUG, tag, detail);
        }
    }

    /**
     * 写Info日志,也写入日志文件
     *
     * @param tag    TAG 写Log日志的调用类的类名
     * @param detail detail 写打印的日志内容
     */
    public static void i(String tag, String detail) {
        if (LOGLEVEL <= ELogLevel.INFO.getValue()) {
            Log.i(tag, detail);
            writeLogToFile(ELogLevel.INFO, tag, detail);
        }
    }

    /**
     * 写Warn日志,也写入日志文件
     *
     * @param tag    TAG 写Log日志的调用类的类名
     * @param detail detail 写打印的日志内容
     */
    public static void w(String tag, String detail) {
        if (LOGLEVEL <= ELogLevel.WARN.getValue()) {
            Log.w(tag, detail);
            writeLogToFile(ELogLevel.WARN, tag, detail);
        }
    }

    /**
     * 写Error日志,也写入日志文件
     * @param tag       TAG 写Log日志的调用类的类名
     * @param detail    detail 写打印的日志内容
     */
    public static void e(String tag, String detail) {
        if (LOGLEVEL <= ELogLevel.ERROR.getValue()) {
            Log.e(tag, detail);
            writeLogToFile(ELogLevel.ERROR, tag, detail);
        }
    }

    /**
     * 根据日期获取日志文件内容（如果当天没有日志或读取失败，返回空字符串）
     *
     * @param date 要获取日志的日期
     */
    public static String getLogContentByDate(Date date) {
        // 读取目的
        String content = "";
        // 判断是否有SD卡
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The name must match the one writeLogToFile builds for that date, or the lookup finds
            // nothing.
            File file = new File(LOG_PATH_SDCARD_DIR,
                    LOGFILE_NAME + "_" + StrConvertTool.fmtDate(date) + ".txt");
            // 有没有文件
            if (file.exists()) {
                // 输入流
                BufferedInputStream bis = null;
                // 数组流
                ByteArrayOutputStream byteArrayOutputStream = null;
                try {
                    // Chunks are collected before decoding, so a UTF-8 character split across two
                    // 1024-byte reads still decodes correctly.
                    byte[] bytes = new byte[1024];
                    bis = new BufferedInputStream(new FileInputStream(file));
                    // 构造ByteArrayOutputStream对象
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    // 每次读取的字节保存的数组长度
                    int count = 0;
                    // 循环读取文件内容
                    while ((count = bis.read(bytes)) != -1) {
                        // 暂存读取到的bytes数组，count标志长度，
                        byteArrayOutputStream.write(bytes, 0, count);
                    }
                    content = new String(byteArrayOutputStream.toByteArray(),
                            Charset.forName("utf-8"));
                } catch (Exception e) {
                    // This goes through e, so if ERROR passes the threshold, the read failure is
                    // itself appended to today's file.
                    e(TAG, "读取日志文件的时候出现异常！原因：" + e.getMessage());
                } finally {
                    if (bis != null) {
                        try {
                            bis.close();
                        } catch (IOException e) {
                            e(TAG, "读取日志文件关闭inputStream的时候出现异常！");
                        }
                    }
                    if (byteArrayOutputStream != null) {
                        try {
                            byteArrayOutputStream.close();
                        } catch (IOException e) {
                            e(TAG, "读取日志文件关闭byteArrayOutputStream的时候出现异常！");
                        }
                    }
                }
            }
        }
        // Stays empty when storage is not mounted, the file is missing or the read fails.
        return content;
    }

    /**
     * 写日志到日志文件中
     *
     * @param level  日志等级
     * @param tag    调用方法的类名
     * @param detail 写入打印的 日志内容
     */
    private static void writeLogToFile(ELogLevel level, String tag,
                                       String detail) {
        // 判断是否有SD卡
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // A single timestamp feeds both the time printed in the line and the file name, so
            // each line lands in the file of its own date.
            Date now = new Date();
            // 删除掉x天前的log
            delFile(now);
            // 文件流
            FileOutputStream fos = null;

            // Produces lines shaped like "［<level info>] <time> [<tag>] - <detail>" followed by a
            // newline.
            StringBuilder levelContent = new StringBuilder();
            levelContent.append("［");
            levelContent.append(level.getInfo());
            levelContent.append("] ");
            levelContent.append(StrConvertTool.fmtOnlyTime(now));
            levelContent.append(" [");
            levelContent.append(tag);
            levelContent.append("] - ");
            levelContent.append(detail);
            levelContent.append("\n");

            //生成日志文件名
            File file = new File(LOG_PATH_SDCARD_DIR,
                    LOGFILE_NAME + "_" + StrConvertTool.fmtDate(now) + ".txt");
            try {
                // 如果文件夹不存在，则创建文件夹；
                if (!file.getParentFile().exists()) {
                    // mkDir creates the whole missing chain of folders, not only the last one.
                    mkDir(file.getParentFile());
                }
                // 以追加形式添加日志内容
                fos = new FileOutputStream(file, true);
                // getBytes uses the platform default charset, which is UTF-8 on Android and
                // matches the reader.
                fos.write(levelContent.toString().getBytes());
            } catch (Exception e) {
                // Uses Log.e directly instead of e, because e would call writeLogToFile again and
                // could recurse on the same failure.
                Log.e(tag, "写日志出现问题！原因：" + e.getMessage());
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {

                    }
                }
            }
        }
    }

    /**
     * 创建文件夹
     *
     * @param path 文件夹路径
     */
    private static void mkDir(File path) {
        // 如果文件夹不存在，则创建文件夹；
        if (path.getParentFile().exists()) {
            // Recursion creates ancestors first: for a missing a/b/c with only a present, the
            // calls run mkDir(b) and then make c.
            if (!path.mkdir()) {
                Log.e(TAG, "创建文件夹失败！");
            }
        } else {
            mkDir(path.getParentFile());
            if (!path.mkdir()) {
                Log.e(TAG, "创建文件夹失败！");
            }
        }
    }

    /**
     * 删除x天前的log文件，防止log文件过多占空间；
     *
     * @param now 今日
     */
    private static void delFile(Date now) {
        if (!IS_ALREADY_DELETE_FILE) {
            // 判断存放log的文件夹是否存在
            if (new File(LOG_PATH_SDCARD_DIR).exists()) {
                // 取出文件夹下所有文件
                File[] fileArray = new File(LOG_PATH_SDCARD_DIR).listFiles();
                // Returning here skips setting the flag, so pruning is retried on the next write.
                if (fileArray == null) {
                    return;
                }
                // 计算出x天前的时间
                Date xDaysAgoDate = DateUtil.GoDate(now, (0 - SDCARD_LOG_FILE_SAVE_DAYS));
                // 生成xDaysAgoDate的文件名，便于做对比
                String xDaysAgoFileName =
                        LOGFILE_NAME + "_" + StrConvertTool.fmtDate(xDaysAgoDate) + ".txt";
                // 循环，删除x天前的log文件（因为字符串有大小之分，替日期做对比是可以的！）
                for (int i = 0; i < fileArray.length; i++) {
                    // Plain string order matches date order only when fmtDate gives fixed-width,
                    // year-first digits. Any file in the folder whose name sorts before the cutoff
                    // name is deleted, whether or not it is a log file.
                    if (fileArray[i].getName().compareTo(xDaysAgoFileName) < 0) {
                        fileArray[i].delete();
                    }
                }
            }
            // Also set when the folder does not exist yet, so on a first-ever write (delFile runs
            // before mkDir) nothing is pruned for the rest of the process.
            IS_ALREADY_DELETE_FILE = true;
        }
    }

}
