/*
 * Appends timestamped lines to a per-day text file in the QuotationLog folder on external storage.
 * writeLogToFile does nothing unless external storage is mounted. It formats "time [tag] - info"
 * with a trailing newline, creates missing folders through the recursive mkDir, and appends to the
 * file named with the formatted date. Write errors go to the Android log instead of being thrown.
 */
package gnnt.MEBS.newsprodamation.zhyh.test.util;

import android.os.Environment;
import android.util.Log;

import gnnt.MEBS.gnntUtil.tools.Path;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * @className QuotationLog  
 * @description     记录行情相关日志
 */
public class QuotationLog {

	private static final String	TAG		= "QuotationLog";
	private final static String	PATH	= Path.getExternalStorageDirectory() + "QuotationLog";

	/**
	 * @description writeLogToFile 将日志写入到文件中
	 * @param tag  
	 *            段落标签
	 * @param info
	 *            具体信息
	 */
	public static void writeLogToFile(String tag, String info) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Date date = new Date();
			StringBuilder sb = new StringBuilder();
			sb.append(StrConvertTool.fmtOnlyTime(date));
			sb.append(" [");
			sb.append(tag);
			sb.append("] - ");
			sb.append(info);
			sb.append("\n");

			// The name changes only with fmtDate, so every call on the same date lands in one
			// file.
			File file = new File(PATH, "QLog _" + StrConvertTool.fmtDate(date) + ".txt");
			FileOutputStream fos = null;
			try {
				if (!file.getParentFile().exists()) {
					mkDir(file.getParentFile());
				}
				// Append mode keeps earlier lines of the day instead of overwriting them.
				fos = new FileOutputStream(file, true);
				fos.write(sb.toString().getBytes());
			} catch (Exception e) {
				Log.e(tag, "写日志出现问题！原因：" + e.getMessage());
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e1) {}
				}
			}
		}
	}

	/**
	 * @description mkDir 创建目的文件夹
	 * @param file 
	 *            目标文件
	 * @return void
	 */
	private static void mkDir(File file) {
		// Walks up until an existing ancestor is found, then creates each missing folder on the
		// way back down; a failed mkdir is only logged, and the later FileOutputStream failure is
		// caught by the caller.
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
