/*
 * Produces a client identifier by trying sources in order. It tries the telephony device ID
 * prefixed with "ad", then the Wi-Fi MAC address prefixed with "am", then an ID kept in
 * deviceid.txt on external storage. As a last resort it creates a new random number and writes it
 * to that file, so later calls read the same value. The file helpers share a recursive mkDir, and
 * I/O errors are logged or printed instead of thrown, with the reader returning null on failure.
 */
package gnnt.MEBS.newsprodamation.zhyh.test.util;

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

public class ReadDeviceID {

	/**
	 * 返回手机客户端 ReadDeviceID<br>
	 * 首选IMEI,其次选择MAC,然后选择存在内存卡中的，最后随机生成ReadDeviceID并存在内存卡中
	 */
	public static String getReadDeviceID(Context mContext) {
		String ReadDeviceID = "";
		// getIMEI and getLoaclMacAddress are each called twice, once for the emptiness test and
		// once to build the result.
		if (!TextUtils.isEmpty(getIMEI(mContext))) {
			ReadDeviceID = "ad" + getIMEI(mContext);
		} else if (!TextUtils.isEmpty(getLoaclMacAddress(mContext))) {
			ReadDeviceID = "am" + getLoaclMacAddress(mContext);
		} else {
			ReadDeviceID = readDeviceIDFromFile();
			// readDeviceIDFromFile returns null on any error, which TextUtils.isEmpty treats as
			// empty, so a missing file leads to a fresh ID.
			if (TextUtils.isEmpty(ReadDeviceID)) {
				ReadDeviceID = createSessionID();
				writeDeviceIDToFile(ReadDeviceID);
			}
		}
		return ReadDeviceID;
	}

	/**
	 * 获取wifi状态下本地MAC地址
	 */
	public static String getLoaclMacAddress(Context mContext) {
		String mac = "";
		WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		mac = info.getMacAddress();
		return mac;
	}

	/**
	 * 获取IMEI
	 */
	public static String getIMEI(Context mContext) {
		String IMEI = "";
		TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		IMEI = telephonyManager.getDeviceId();// 取出IMEI
		return IMEI;
	}

	/**
	 * 获取随机数
	 */
	public static String createSessionID() {
		Random rand = new Random();
		// Puts the low 31 bits of the current time in the upper 32 bits of a long and ORs the
		// absolute value of a random int into the lower bits; for time bits 5 and random 7 this
		// gives 5<<32 | 7 = 21474836487.
		long n = (System.currentTimeMillis() & 0x7FFFFFFF) << 32 | Math.abs(rand.nextInt());
		return String.valueOf(n);
	}

	/**
	 * 将deviceID写入到SD卡中
	 * 
	 * @param deviceID
	 */
	public static void writeDeviceIDToFile(String deviceID) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			File file = new File(Path.getExternalStorageDirectory() + "deviceid.txt");
			FileOutputStream fos = null;
			try {
				if (!file.getParentFile().exists()) {
					mkDir(file.getParentFile());
				}
				// Overwrite mode, so the file holds only the latest ID.
				fos = new FileOutputStream(file, false);
				fos.write(deviceID.getBytes());
			} catch (Exception e) {
				Log.e("DeviceID", e.getMessage());
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * 从SD卡中读取deviceID
	 */
	public static String readDeviceIDFromFile() {
		File file = new File(Path.getExternalStorageDirectory() + "deviceid.txt");
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			byte[] temp = new byte[1024];
			// Reads once into a 1024-byte buffer; an empty file gives len -1, the String
			// constructor then throws, and the catch leads to the null return.
			int len = fis.read(temp);
			return new String(temp, 0, len);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * 创建文件夹
	 * 
	 * @param file
	 */
	private static void mkDir(File file) {
		// Creates missing ancestors first by recursion, then this folder; failures are logged, not
		// thrown.
		if (file.getParentFile().exists()) {
			if (!file.mkdir()) {
				Log.e("DEVICEID", "创建文件夹失败！");
			}
		} else {
			mkDir(file.getParentFile());
			if (!file.mkdir()) {
				Log.e("DEVICEID", "创建文件夹失败！");
			}
		}
	}
}
