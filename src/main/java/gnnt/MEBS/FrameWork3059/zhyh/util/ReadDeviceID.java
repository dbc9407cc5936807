/*
 * Builds a device identifier by trying three sources in turn: the telephony IMEI, then the Wi-Fi
 * MAC address, then a number kept in a file on external storage. An IMEI or MAC is returned with a
 * two-letter prefix that tells which source gave it, while the stored number has no prefix. When
 * the file is missing or empty, createSessionID makes a new time-and-random number and writes it
 * back, so later calls read the same value while the file stays readable.
 */
package gnnt.MEBS.FrameWork3059.zhyh.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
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
     * 获取设备标识前缀+标识符
     */
    public static String getReadDeviceID(Context context) {
        // A device that reports an IMEI never reaches the MAC or file branches. Each getter is
        // called a second time to build the result, with "ad" marking an IMEI and "am" a MAC.
        if (!TextUtils.isEmpty(getIMEI(context))) {//优先获取IMEI
            return "ad" + getIMEI(context);
        } else if (!TextUtils.isEmpty(getLoaclMacAddress(context))) {//其次获取MAC地址
            return "am" + getLoaclMacAddress(context);
        } else {//默认读取文件，没有则生成并保存
            String deviceID = null;
            deviceID = readDeviceIDFromFile(context);
            // readDeviceIDFromFile gives null when the file is absent or unreadable, so that case
            // and an empty file both lead to a new ID being made and saved.
            if (TextUtils.isEmpty(deviceID)) {
                deviceID = createSessionID();
                writeDeviceIDToFile(deviceID, context);
            }
            return deviceID;
        }
    }

    /**
     * 获取本地MAC地址
     */
    public static String getLoaclMacAddress(Context mContext) {
        WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // From Android 6 every app is given the same placeholder address, which tells no device
        // apart, so it counts as none.
        String mac = info.getMacAddress();
        return "02:00:00:00:00:00".equals(mac) ? null : mac;
    }

    /**
     * 获取设备IMEI
     */
    public static String getIMEI(Context context) {
        ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return telephonyManager.getDeviceId();
        } catch (SecurityException e) {// Android 10起应用不能读取IMEI
            return null;
        }
    }

    // 高32位为当前时间，低位为随机数
    public static String createSessionID() {
        Random ran = new Random();
        int rand = ran.nextInt();
        // Masking the time to 31 bits keeps it below the sign bit once it is shifted up 32 places,
        // and the random part fills the low 32 bits.
        long now = System.currentTimeMillis() & 0x7FFFFFFF;
        // For example, a masked time of 5 and a random value of -7 give (5 << 32) | 7 =
        // 21474836487, which is returned as its decimal text.
        now = (now << 32) | java.lang.Math.abs(rand);
        return now + "";
    }

    public static void writeDeviceIDToFile(String deviceID, Context context) {
        // Nothing is written unless external storage is mounted, and in that case a later call
        // finds no file and creates a different ID.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(Path.getExternalStorageDirectory(context) + "deviceid.txt");
            FileOutputStream fos = null;
            try {
                // Missing parent folders are made first, because FileOutputStream does not create
                // directories.
                if (!file.getParentFile().exists()) {
                    mkDir(file.getParentFile());
                }
                // Passing false truncates any earlier content, so the file holds only this ID.
                fos = new FileOutputStream(file, false);
                fos.write(deviceID.getBytes());
            } catch (Exception e) {
                Log.e("DeviceID", e.getMessage());
            } finally {
                try {
                    fos.close();
                } catch (Exception e) {

                }

            }
        }
    }

    public static String readDeviceIDFromFile(Context context) {
        File file = new File(Path.getExternalStorageDirectory(context) + "deviceid.txt");
        FileInputStream fis = null;
        String result = null;
        try {
            fis = new FileInputStream(file);
            // A single read of up to 1024 bytes is taken as the whole ID, decoded with the
            // platform default charset.
            int size = 1024;
            byte[] bytes = new byte[size];
            int len = fis.read(bytes);
            result = new String(bytes, 0, len);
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

        return result;
    }

    /**
     * Creates a directory and any missing ancestors, outermost first, by recursing on the parent
     * before calling mkdir; failures are only logged.
     */
    private static void mkDir(File fileDir) {
        if (fileDir.getParentFile().exists()) {
            if (!fileDir.mkdir()) {
                Log.e("DEVICEID", "创建文件夹失败！");
            }
        } else {
            mkDir(fileDir.getParentFile());
            if (!fileDir.mkdir()) {
                Log.e("DEVICEID", "创建文件夹失败！");
            }
        }
    }
}
