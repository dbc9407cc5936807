/*
 * Encrypts and decrypts GBK text with DES in CBC mode with PKCS5 padding, and Base64-encodes the
 * ciphertext. The same key bytes serve as both the DES key and the IV, and both come through
 * getByteCode from _keyCode. _needBase64Coder decides whether _keyCode is stored as Base64 text or
 * as raw text. setKeyCode, setNeedBase64Coder and reSetKeyCode keep the stored key in whichever
 * form the flag names, so getByteCode can always turn it back into bytes.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util.m6Encrpt;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CBCDES {
    private static String _encoding = "GBK";
    private static String _keyCode = "1g6n8n8t";
    /**
     * When true, _keyCode holds the Base64 form of the key bytes; when false, it holds the raw
     * text.
     */
    private static boolean _needBase64Coder = true;

    public static String encode(String decodeStr) {
        String encodedStr = null;
        try {
            SecretKey key = initKey(_keyCode);
            Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
            byte[] byteCode = getByteCode(_keyCode);
            // The IV is built from the key bytes, and decode derives it the same way, since a
            // different IV would garble the first decrypted block.
            c.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(byteCode));
            byte[] src = decodeStr.getBytes(_encoding);

            // PKCS5 padding rounds the input up to whole 8-byte blocks: the 11 GBK bytes of
            // "123sd432321" give 16 bytes of ciphertext, and an input of exactly 8 bytes also
            // gives 16.
            byte[] crypt = c.doFinal(src);
            encodedStr = baseEncode(crypt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodedStr;
    }

    public static String decode(String encodedStr) {
        String decodeStr = null;
        try {
            SecretKey key = initKey(_keyCode);
            Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
            byte[] byteCode = getByteCode(_keyCode);
            c.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(byteCode));
            byte[] crypt = baseDecode(encodedStr);
            byte[] newByte = c.doFinal(crypt);
            decodeStr = new String(newByte, _encoding);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decodeStr;
    }

    /**
     * Rejects a null key, or one whose length is not a multiple of 8, with
     * IllegalArgumentException, then stores it in the form _needBase64Coder currently names.
     */
    public static void setKeyCode(String newKeyCode) {
        if (null == newKeyCode) {
            throw new IllegalArgumentException("DES 加密设置的 key 码为空");
        } else if (newKeyCode.length() % 8 != 0) {
            throw new IllegalArgumentException("DES 加密设置的 key 码长度必须是 8 的倍数");
        } else {
            if (_needBase64Coder) {
                try {
                    _keyCode = baseEncode(newKeyCode.getBytes(_encoding));
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            } else {
                _keyCode = newKeyCode;
            }
        }
    }

    public static void setNeedBase64Coder(boolean needBase64Coder) {
        // Converting only on a real change matters, because running reSetKeyCode twice with the
        // same flag would Base64-encode an already encoded key, or decode raw text.
        if (_needBase64Coder != needBase64Coder) {
            _needBase64Coder = needBase64Coder;
            reSetKeyCode();
        }
    }

    private static void reSetKeyCode() {
        try {
            if (_needBase64Coder) {
                _keyCode = baseEncode(_keyCode.getBytes(_encoding));
            } else {
                // Decoding back with _encoding mirrors the getBytes(_encoding) used on the
                // encoding side.
                _keyCode = new String(baseDecode(_keyCode), _encoding);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("重新定义 keyCode 异常", e);
        }
    }

    private static byte[] getByteCode(String codeString) {
        byte[] byteCode = null;
        try {
            if (_needBase64Coder) {
                byteCode = baseDecode(codeString);
            } else {
                byteCode = codeString.getBytes(_encoding);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteCode;
    }

    private static SecretKey initKey(String strKey) {
        try {
            byte[] byteCode = getByteCode(strKey);
            return new SecretKeySpec(byteCode, "DES");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String baseEncode(byte[] bytes) throws Exception {
        BASE64Encoder encoder = new BASE64Encoder();
        return encoder.encode(bytes);
    }

    private static byte[] baseDecode(String str) throws Exception {
        BASE64Decoder decoder = new BASE64Decoder();
        return decoder.decodeBuffer(str);
    }

    public static void main(String[] args) throws Exception {
        // Times 100000 encodes and then 100000 decodes of one string, and prints the result, the
        // round-trip check and both durations in milliseconds.
        setNeedBase64Coder(false);
        long start = System.currentTimeMillis();
        String coder = null;
        String decodeCoder = null;
        for (int i = 0; i < 100000; i++) {
            coder = CBCDES.encode("123sd432321");
        }
        long start2 = System.currentTimeMillis();
        for (int i = 0; i < 100000; i++) {
            decodeCoder = CBCDES.decode(coder);
        }
        long end = System.currentTimeMillis();

        System.out.println(coder);
        System.out.println(decodeCoder);
        System.out.println("123sd432321".equals(decodeCoder));
        System.out.println((start2 - start) + "  " + (end - start2));
    }

    public CBCDES() {
    }
}
