/*
 * Produces a string that identifies the device. It tries the telephony device ID first, then the
 * Wi-Fi MAC address, and otherwise uses a random ID kept in a file named deviceid.txt so that
 * later calls can return the same value. getReadDeviceID sets this order. The read and write
 * methods build the same file path. createSessionID is used only when reading the file yields
 * nothing, and mkDir creates any missing parent directories before the write.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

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
import java.io.IOException;
import java.util.Random;

public class ReadDeviceID {
    /***
     * 获取设备的唯一标识，deviceId
     *
     * @return
     */
    public static String getReadDeviceID(Context context) {
        String deviceId = "";
        // Each getIMEI call queries TelephonyManager again, so the check and the returned value
        // come from two separate lookups; the same holds for the MAC address below.
        if (!TextUtils.isEmpty(getIMEI(context))) {
            deviceId += getIMEI(context);
            return deviceId;
        }
        if (!TextUtils.isEmpty(getLocalMacAddress(context))) {
            deviceId += getLocalMacAddress(context);
            return deviceId;
        }
        // 如果上面都没有， 则生成一个id：随机码
        deviceId = readDeviceIDFromFile(context);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = createSessionID();
            // The write happens only while external storage is mounted. Otherwise the new ID is
            // still returned but not stored, so the next call generates a different one.
            writeDeviceIDToFile(deviceId, context);
        }
        return deviceId;
    }

    /**
     * 获取手机的mac地址
     */
    public static String getLocalMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * 获取手机的IME
     */
    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /*** 创建会话ID
     *
     * @return String sessionID*/
    public static String createSessionID() {
        Random random = new Random();
        long sessionid = 0L;

        // The mask keeps the low 31 bits of the millisecond clock, and the shift moves them into
        // the upper half. For example, clock bits 5 and a random value of 7 give (5 << 32) | 7 =
        // 21474836487.
        sessionid = System.currentTimeMillis() & 2147483647L;
        sessionid <<= 32;
        sessionid |= Math.abs(random.nextInt());
        return String.valueOf(sessionid);
    }

    /**
     * 将deviceid写入文件中
     */
    public static void writeDeviceIDToFile(String deviceId, Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The file name is appended with no separator, so where the file lands depends on
            // whether the directory string already ends with one. The read below builds the same
            // path, so both calls agree.
            File file = new File(Path.getExternalStorageDirectory(context) + "deviceid.txt");
            FileOutputStream fileOutputStream = null;
            try {
                if (!file.getParentFile().exists()) {
                    mkDir(file.getParentFile());
                }
                // Append is false, so any earlier ID in the file is overwritten.
                fileOutputStream = new FileOutputStream(file, false);
                fileOutputStream.write(deviceId.getBytes());
            } catch (Exception e) {
                // Failures are only logged; the caller still returns the ID it generated.
                Log.e("DeviceID", e.getMessage());
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e1) {
                    // 关闭失败时忽略
                }
            }
        }
    }

    /**
     * 从文件中读取deviceid
     */
    public static String readDeviceIDFromFile(Context context) {
        File file = new File(Path.getExternalStorageDirectory(context) + "deviceid.txt");
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            // A single read of at most 1024 bytes is done, so any content beyond that is ignored.
            // The bytes are decoded with the same default charset that getBytes used when writing.
            byte[] data = new byte[1024];
            int len = fileInputStream.read(data);
            return new String(data, 0, len);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Recurses up to the nearest existing ancestor, then creates each level on the way back down;
     * a failed mkdir is only logged and the recursion carries on.
     */
    private static void mkDir(File file) {
        if (file.getParentFile().exists()) {
            if (!file.mkdir()) {
                Log.e("DEVICEID", "");
            }
        } else {
            mkDir(file.getParentFile());
            if (!file.mkdir()) {
                Log.e("DEVICEID", "");
            }
        }
    }
}
