/*
 * Wraps CBCDES with a fixed key. Null or empty input is returned unchanged. Otherwise the key is
 * set on CBCDES's shared state before each call, so it also applies to any later direct CBCDES
 * use.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.util;

import android.text.TextUtils;

/**
 * 加密解密
 */
public class EncryptUtil {

    private static final String key = "CHANGEME";

    public static String encode(String str) {
        if(TextUtils.isEmpty(str)){
            return str;
        }
        CBCDES.setKeyCode(key);
        return CBCDES.encode(str);
    }

    public static String decode(String encodeStr) {
        if(TextUtils.isEmpty(encodeStr)){
            return encodeStr;
        }
        CBCDES.setKeyCode(key);
        return CBCDES.decode(encodeStr);
    }

}
