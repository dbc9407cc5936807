/*
 * Encrypts and decrypts strings with DES under a key held in keyCode as Base64 text, and returns
 * the ciphertext as Base64. setKeyCode normalises a raw key and stores its Base64 form, and
 * initKey decodes that form back into key bytes on every call. The default-key entry points call
 * setKeyCode first, because encode clears keyCode after each use.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util.NoPhoneEncrypt;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class DES
{
	/**
	 * Raw key text that setKeyCode Base64-encodes, unlike keyCode, which already holds the encoded
	 * form.
	 */
	private static String defaultKeyCode = "zry5f4/f";
	private static String keyCode = "zry5f4/fvCU=";

	public static String encode(String decodeStr)
	{
		String encodedStr = null;
		try {
			SecretKey key = initKey(keyCode);
			Cipher c = Cipher.getInstance("DES");
			// Mode 1 is Cipher.ENCRYPT_MODE, and the plain "DES" transformation takes the
			// provider's default mode and padding.
			c.init(1, key);
			// getBytes() uses the platform default charset, and decode rebuilds the string the
			// same way, so both sides must run with the same charset.
			byte[] src = decodeStr.getBytes();

			byte[] crypt = c.doFinal(src);
			encodedStr = baseEncode(crypt);

			// the key has to be set again before the next encode
			keyCode = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encodedStr;
	}

	public static String decode(String encodedStr)
	{
		String decodeStr = null;
		try {
			SecretKey key = initKey(keyCode);
			Cipher c = Cipher.getInstance("DES");
			c.init(2, key);
			byte[] crypt = baseDecode(encodedStr);
			decodeStr = new String(c.doFinal(crypt));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decodeStr;
	}

	public static String decodeUseDefaultKey(String encodedStr)
	{
		setKeyCode(defaultKeyCode);
		return decode(encodedStr);
	}
	public static String encodeUseDefaultKey(String decodeStr)
	{
		setKeyCode(defaultKeyCode);
		return encode(decodeStr);
	}

	public static void setKeyCode(String newKeyCode)
	{
		try {
			if ((newKeyCode == null) || (newKeyCode.length() == 0)) {
				System.out.println("传入的密码为空,将使用默认密码[" + "11111111" + "]");
				newKeyCode = "11111111";
			}
			else if (newKeyCode.length() % 8 == 0) {
				System.out.println("传入密码格式正确[" + "******" + "]");
			} else {
				// pad the key with '1' up to a multiple of 8
				int i = 8 - newKeyCode.length() % 8;
				for (int j = 0; j < i; j++) {
					newKeyCode = newKeyCode + "1";
				}
				System.out.println("传入的密码不足8的倍数:补齐后的密码为:[" + "******" + "]");
			}
			keyCode = baseEncode(newKeyCode.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static SecretKey initKey(String strKey)
	{
		try {
			return new SecretKeySpec(baseDecode(strKey), "DES");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String baseEncode(byte[] bytes)
		throws Exception
	{
		BASE64Encoder encoder = new BASE64Encoder();
		return encoder.encode(bytes);
	}

	private static byte[] baseDecode(String str)
		throws Exception
	{
		BASE64Decoder decoder = new BASE64Decoder();
		return decoder.decodeBuffer(str);
	}

	public static void main(String[] args)
		throws Exception
	{
		String encodeString = DES.encodeUseDefaultKey("baill");
		System.out.println(DES.decodeUseDefaultKey(encodeString));
	}
}
