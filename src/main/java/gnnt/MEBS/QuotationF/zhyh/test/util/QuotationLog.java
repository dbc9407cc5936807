/*
 * Appends timestamped log lines to a per-day text file under the external storage directory,
 * creating any missing folders first. Each call opens, writes and closes the file. When external
 * storage is not mounted, the message is dropped without any log.
 */
package gnnt.MEBS.QuotationF.zhyh.test.util;

import android.os.Environment;
import android.util.Log;

import gnnt.MEBS.gnntUtil.tools.Path;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class QuotationLog {
    private static final String TAG = "QuotationLog";
    private static final String PATH = Path.getExternalStorageDirectory() + "QuotationLog";

    public static void writeLogToFile(String className, String msg) {
        FileOutputStream fileout = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Date date = new Date();
            String log = StrConvertTool.fmtOnlyTime(date) + " [" + className + "] - " + msg + "\n";
            // The name carries the date from fmtDate, so the first call on a new day starts a new
            // file while later calls that day append to it.
            File file = new File(PATH, "QLog _" + StrConvertTool.fmtDate(date) + ".txt");
            try {
                if (!file.getParentFile().exists()) {
                    mkDir(file.getParentFile());
                }
                fileout = new FileOutputStream(file, true);
                fileout.write(log.getBytes());
            } catch (Exception e) {
                Log.e(className, "写日志出现问题！原因：" + e.getMessage());
            } finally {
                if (fileout != null) {
                    try {
                        fileout.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * Recurses up to the nearest existing directory, then creates each level on the way back down;
     * a failed mkdir is only logged.
     */
    private static void mkDir(File file) {
        if (file.getParentFile().exists()) {
            if (!file.mkdir()) {
                Log.e(TAG, "创建文件夹失败！");
            }
        } else {
            mkDir(file.getParentFile());
            if (!file.mkdir()) {
                Log.e(TAG, "创建文件夹失败！");
            }
        }
    }
}
