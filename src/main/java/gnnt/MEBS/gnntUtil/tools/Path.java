/*
 * Resolves the storage directories used for caching: the shared external storage root, the app's
 * external cache directory and the app's internal cache directory.
 */
package gnnt.MEBS.gnntUtil.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 获取储存路径
 */ 

public class Path {
	/**
	 * 获取外部存储根目录
	 */
	public static String getExternalStorageDirectory(){
		return Environment.getExternalStorageDirectory().getPath();
	}
	/**
	 * 获取外部缓存目录，不可用时返回 null
	 * @param context
	 */
	public static String getExternalStorageDirectory(Context context) {
		File externalCacheDir = context.getExternalCacheDir();
		if (externalCacheDir == null) return null;
		return externalCacheDir.getAbsolutePath();
	}

	public static String getCacheStorageDirectory(Context context) {
		if (context == null) return null;
		// Returns null rather than throwing when the context or its cache directory is missing, so
		// callers can fall back.
		if (context.getCacheDir() == null) return null;
		return context.getCacheDir().getAbsolutePath();
	}
}
