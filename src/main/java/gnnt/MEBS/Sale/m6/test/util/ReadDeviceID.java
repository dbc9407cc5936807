/*
 * Produces a device identifier from the first source that gives a non-empty value. The IMEI comes
 * first, prefixed "ad", then the Wi-Fi MAC address, prefixed "am". Otherwise the ID is read from
 * deviceid.txt under the path from Path.getExternalStorageDirectory, or generated and written
 * there when that read gives nothing. A generated ID carries no prefix, and later calls reuse it
 * as long as the file can be read back.
 */
package gnnt.MEBS.Sale.m6.test.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import gnnt.MEBS.gnntUtil.tools.Path;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Random;

/**
 * 获取设备id的几种思路 
 * 第1步：看imei是否为null，不为null，则取imei
 * 第2步：看mac地址是否为null，不为null，则取mac
 * 第3步：如果第1步和第2步取出为空，则需要自己生成，sd卡可用 可以将生成的Session存放到某个目录下（Environment 
 * .getExternalStorageDirectory() .getAbsolutePath()等）
 */
public class ReadDeviceID {
	public static String getReadDeviceID(Context mContext) {
		if (!TextUtils.isEmpty(ReadDeviceID.getIMEI(mContext))) {
			return "ad" + ReadDeviceID.getIMEI(mContext);
		} else if (!TextUtils.isEmpty(ReadDeviceID
				.getLoaclMacAddress(mContext))) {
			return "am" + ReadDeviceID.getLoaclMacAddress(mContext);
		} else{
			String deviceId = readDeviceIDFromFile(mContext);
			if(TextUtils.isEmpty(deviceId)){
				deviceId = createSessionID();
				writeDeviceIDToFile(deviceId,mContext);
			}
			return deviceId;
		}
	}

	/**
	 * 获取本地Mac地址
	 * 
	 * @param mContext
	 * @return 本地Mac地址
	 */
	public static String getLoaclMacAddress(Context mContext) {
		WifiManager wifi = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	public static String getIMEI(Context mContext) {
		TelephonyManager mTelephonyMgr = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		return mTelephonyMgr.getDeviceId();
	}

	public static String createSessionID() {
		long sessionId = 0L;
		Random rand = new Random();
		// Masking keeps the low 31 bits of the clock, so after the 32-bit shift the sign bit stays
		// clear, and the random int then fills the low 32 bits. For example, a masked time of 5
		// becomes 21474836480, and OR-ing a random 7 gives 21474836487.
		sessionId = System.currentTimeMillis() & 0x7fffffffL;
		sessionId <<= 32;
		sessionId |= Math.abs(rand.nextInt());
		return String.valueOf(sessionId);
	}

	/**
	 * 将生成的设备ID写到文件 deviceid.txt 中
	 */
	public static void writeDeviceIDToFile(String strDeviceID,
			Context mContext) {
		// When external storage is not mounted nothing is written, so the next read finds no file
		// and a new ID is generated again.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			FileOutputStream fos = null;

			// 获取扩展存储设备的文件目录
			File files = new File(Path.getExternalStorageDirectory(mContext)
					+ "deviceid.txt");
			try {
				if (!files.getParentFile().exists()) {
					mkDir(files.getParentFile());
				}
				fos = new FileOutputStream(files, false); // 覆盖写
				fos.write(strDeviceID.getBytes());
			} catch (Exception e) {
				Log.e("DeviceID", e.getMessage());
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 从文件中读取设备ID
	 */
	public static String readDeviceIDFromFile(Context mContext) {
		File files = null;
		FileInputStream fis = null;
		files = new File(Path.getExternalStorageDirectory(mContext)
				+ "deviceid.txt");
		try {
			fis = new FileInputStream(files);
			byte[] bs = new byte[1024];
			// This is a single read of up to 1024 bytes. On an empty file read returns -1, the
			// String constructor throws, and the catch leads to returning null.
			int len = fis.read(bs);
			return new String(bs, 0, len);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Recurses up to the first existing ancestor, then creates each missing directory on the way
	 * back down. For a/b/c with only a present, b is made before c.
	 */
	private static void mkDir(File fileParent) {
		if (fileParent.getParentFile().exists()) {
			if (!fileParent.mkdir()) {
				Log.e("DEVICEID", "创建文件夹失败！");
			}
		} else {
			mkDir(fileParent.getParentFile());
			if (!fileParent.mkdir()) {
				Log.e("DEVICEID", "创建文件夹失败！");
			}
		}
	}
}
