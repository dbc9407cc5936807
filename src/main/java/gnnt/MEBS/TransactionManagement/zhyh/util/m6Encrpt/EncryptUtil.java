/*
 * Encodes and decodes strings through CBCDES, always with the class's fixed key.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util.m6Encrpt;

import android.text.TextUtils;

public class EncryptUtil {
    private static final String key = "1g6n8n8t";

    public static String encode(String value) {
        // Null or empty input is returned unchanged, so CBCDES never receives it.
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        CBCDES.setKeyCode(key);
        return CBCDES.encode(value);
    }

    public static String decode(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        CBCDES.setKeyCode(key);
        return CBCDES.decode(value);
    }
}
