/*
 * Builds a device identifier from the first source that gives a non-empty value: the telephony
 * device id with prefix ad, the Wi-Fi MAC address with prefix am, or an ID kept in a file on
 * external storage. The file ID has no prefix. It is generated and saved whenever no value can be
 * read from the file, so later calls return the same value for as long as the file survives.
 */
package gnnt.MEBS.QuotationF.zhyh.test.util;

import android.content.Context;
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
    public ReadDeviceID() {
    }

    public static String getReadDeviceID(Context context) {
        String deviceID;
        // The checks run in order, so a device that reports a telephony id never reaches the Wi-Fi
        // or file paths.
        if (!TextUtils.isEmpty(getIMEI(context))) {
            deviceID = "ad" + getIMEI(context);
        } else if (!TextUtils.isEmpty(getLoaclMacAddress(context))) {
            deviceID = "am" + getLoaclMacAddress(context);
        } else {
            String signID = readDeviceIDFromFile(context);
            if (TextUtils.isEmpty(signID)) {
                signID = createSessionID();
                writeDeviceIDToFile(signID, context);
            }

            deviceID = signID;
        }

        return deviceID;
    }

    public static String getLoaclMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService("wifi");
        return wifi.getConnectionInfo().getMacAddress();
    }

    public static String getIMEI(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        return telephonyManager.getDeviceId();
    }

    public static String createSessionID() {
        Random random = new Random();
        long currentTime = System.currentTimeMillis();
        // The low 31 bits of the clock fill the upper half of the long, and the absolute value of
        // a random int fills the lower half. For example, clock bits 5 and random 7 give 5 << 32 |
        // 7 = 21474836487.
        return String.valueOf((currentTime & 2147483647L) << 32 | (long) Math.abs(random.nextInt()));
    }

    public static void writeDeviceIDToFile(String msg, Context context) {
        FileOutputStream fileout = null;

        // "mounted" is the value of Environment.MEDIA_MOUNTED; in any other storage state nothing
        // is written and nothing is logged.
        if (Environment.getExternalStorageState().equals("mounted")) {
            File file = new File(Path.getExternalStorageDirectory(context) + "deviceid.txt");

            try {
                if (!file.getParentFile().exists()) {
                    mkDir(file.getParentFile());
                }

                // Opened without append, so each write replaces the whole file with the new ID.
                fileout = new FileOutputStream(file, false);
                fileout.write(msg.getBytes());
            } catch (Exception e) {
                Log.e("DeviceID", e.getMessage());
            } finally {
                if (fileout != null) {
                    try {
                        fileout.close();
                    } catch (Exception e) {
                    }
                }

            }
        }

    }

    public static String readDeviceIDFromFile(Context context) {
        FileInputStream fos = null;
        String readIDMsg = null;

        File file = new File(Path.getExternalStorageDirectory(context) + "deviceid.txt");

        try {
            fos = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            // A single read of at most 1024 bytes. A missing file throws, and an empty file
            // returns -1, which makes the String constructor throw. Both cases return null, so the
            // caller creates a new ID.
            int len = fos.read(buffer);
            readIDMsg = new String(buffer, 0, len);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return readIDMsg;
    }

    private static void mkDir(File file) {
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
