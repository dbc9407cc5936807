/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, turning text into GBK
 * bytes and returning the ciphertext as Base64. The key lives in the shared static field _keyCode,
 * which can be stored in one of two forms chosen by _needBase64Coder. getByteCode turns the stored
 * form back into raw bytes, and those bytes serve as both the DES key and the IV. setKeyCode and
 * setNeedBase64Coder change this shared state, so they affect every later encode and decode call.
 * Any failure inside encode or decode is printed and the method returns null.
 */
package gnnt.MEBS.Sale.m6.util;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

//CBC CBCDES加密工具类
public class  CBCDES {

	/** 字符串编码 */
    private static String                _encoding       = "GBK";
    /**
     * Stored form of the key: setKeyCode and reSetKeyCode keep it Base64-encoded while
     * _needBase64Coder is true and raw otherwise, and getByteCode reads it back according to that
     * same flag.
     */
    private static String                _keyCode        = "CHANGEME";
    /**
     * Flipping this through setNeedBase64Coder also converts _keyCode to the matching form.
     */
    private static boolean               _needBase64Coder = true;
  
    /** DES加密 */
    public static String encode(String text) {
        String result = null;
        try {
            SecretKey key = initKey(_keyCode);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // The IV is built from the same key bytes, so decode must derive it the same way for a
            // round trip to succeed.
            byte[] initValue = getByteCode(_keyCode); //Des_CBC加密方式需加初始化向量
            IvParameterSpec iv = new IvParameterSpec(initValue);
            cipher.init(Cipher.ENCRYPT_MODE, key,iv);
            // A null text throws inside the try, so the method returns null.
            byte[] encryData = cipher.doFinal(text.getBytes(_encoding));
            // PKCS5 pads to whole 8-byte blocks, e.g. the 11 GBK bytes of "123sd432321" become 16
            // cipher bytes, which Base64 turns into 24 characters.
            result = baseEncode(encryData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
  
    /**  DES解密 */
    public static String decode(String text) {
        String result = null;
        try {
            SecretKey key = initKey(_keyCode);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            byte[] initValue = getByteCode(_keyCode);//Des_CBC解密方式需加初始化向量
            IvParameterSpec iv = new IvParameterSpec(initValue);
            cipher.init(Cipher.DECRYPT_MODE, key,iv);
            // Reverses encode's Base64 step; a wrong key or altered text usually makes doFinal
            // throw, so the result stays null.
            byte[] encryptText = baseDecode(text);
            byte[] decodeText = cipher.doFinal(encryptText);
            result = new String(decodeText, _encoding);
        } catch (Exception e) {
            e.printStackTrace();
        } 
        return result;
    }
 
  
    /** 设置 DES加密使用的 key */
    public static void setKeyCode(String keyCode) {
        if (keyCode == null) {
            throw new IllegalArgumentException("DES 加密设置的 key 码为空");
        }
        // The length is counted in characters: a key of 8 or 16 characters passes, while one of 12
        // is rejected.
        if (keyCode.length() % 8 != 0) {
            throw new IllegalArgumentException("DES 加密设置的 key 码长度必须是 8 的倍数");
        }
      
        // Stores the Base64 of the key's GBK bytes so that getByteCode's baseDecode recovers
        // exactly those bytes.
        if (_needBase64Coder) {
            try {
                _keyCode = baseEncode(keyCode.getBytes(_encoding));
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            _keyCode = keyCode;
        }
    }
  
    /** 设置是否要用 base64 进行编码处理，默认使用 */
    public static void setNeedBase64Coder(boolean needBase64Coder) {
        // Acts only when the value changes, so repeated calls with the same value never encode or
        // decode the key twice.
        if (_needBase64Coder != needBase64Coder) {
            _needBase64Coder = needBase64Coder;
            reSetKeyCode();
        }
    }
  
    /**
     * Reads the flag after it has been flipped. Turning it on Base64-encodes the raw key, and
     * turning it off decodes it back to a GBK string.
     */
    private static void reSetKeyCode() {
        try {
            if (_needBase64Coder) {
                _keyCode = baseEncode(_keyCode.getBytes(_encoding));
            } else {
                _keyCode = new String(baseDecode(_keyCode), _encoding);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("重新定义 keyCode 异常", e);
        }
    }
 
  
    /**
     * Returns null if the conversion fails. The later SecretKeySpec or cipher.init call then fails
     * too, and encode or decode returns null.
     */
    private static byte[] getByteCode(String keyCode) {
        byte[] byteCode = null;
        try {
            if (_needBase64Coder) {
                byteCode = baseDecode(keyCode);
            } else {
                byteCode = keyCode.getBytes(_encoding);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteCode;
    }
  
    /*  转换密钥 */
    private static SecretKey initKey(String keyCode) {
        SecretKey key = null;
        try {
            byte[] byteCode = getByteCode(keyCode);
            key = new SecretKeySpec(byteCode, "DES");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }
 
    /* Base64 加密 */
    private static String baseEncode(byte[] data) throws Exception {
        return new BASE64Encoder().encode(data);
    }
  
    /* Base64 解密 */
    private static byte[] baseDecode(String data) throws Exception {
        return new BASE64Decoder().decodeBuffer(data);
    }
    
    /**
     * 
     * <b>说明:</b><br>
     *      密装加解密效率测试用例
     */
    public static void main(String[] args) throws Exception {
    	// Benchmark: with raw key storage, it times 100000 encodes and then 100000 decodes of one
    	// string. It prints the last ciphertext, the decrypted text, whether the round trip
    	// matched, and both durations in milliseconds.
    	CBCDES.setNeedBase64Coder(false);
    	long start = System.currentTimeMillis();
    	String stT = null, stT2 = null;
    	for(int i = 0; i < 100000; i ++)
    	{
    		stT2 = encode("123sd432321");
    	}
    	long mid = System.currentTimeMillis();
    	for(int i = 0; i < 100000; i ++)
    	{
    		stT = decode(stT2);
    	}
    	long end = System.currentTimeMillis();
		System.out.println(stT2);
		System.out.println(stT);
		System.out.println("123sd432321".equals(stT));
		System.out.println((mid - start) + "  " + (end - mid));
	}
}
