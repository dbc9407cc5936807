/*
 * Encrypts and decrypts strings with DES and carries the ciphertext as Base64 text. A password is
 * turned into a key by setKeyCode and held in the static keyCode field. The one-argument encode
 * and decode read that field through initKey and clear it after a successful run. Each call
 * therefore needs its own setKeyCode first, and callers on different threads share the one field.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/** 该类是一个简单加解密类，非常容易破解，所以安全性有问题 验证时请参考main() **/

public class DES
{

	private static String tag = DES.class.getCanonicalName();

	/** 构建KEY */
	private static String keyCode = "PLACEHOLDER_DES_KEY";


	/*****************************************************************
	 * 简单加密，有密钥
	 * 
	 * @param str
	 *            源字符串
	 * @param code
	 *            密钥
	 * @return 加密后的字符串
	 */
	public static String encode(String str, String code)
	{

		// Sets the shared key, then runs the one-argument variant, which consumes it.
		setKeyCode(code);
		return encode(str);
	}


	/*****************************************************************
	 * 简单解密，有密钥
	 * 
	 * @param str
	 *            源字符串
	 * @param code
	 *            密钥
	 * @return 解密后的字符串
	 */
	public static String decode(String str, String code)
	{

		setKeyCode(code);
		return decode(str);
	}


	/*****************************************************************
	 * 加密，使用后清空密钥
	 * 
	 * @param str
	 *            需要加密的字符串
	 * @return 加密后的字符串
	 */
	public static String encode(String str)
	{

		String newstr = null;
		try
		{
			// 恢复密钥
			SecretKey k = initKey(keyCode);
			// 实例化一个加密类
			Cipher c = Cipher.getInstance("DES");
			// 进行初始化
			c.init(Cipher.ENCRYPT_MODE, k);
			// 加密，再进行BASE64编码
			newstr = baseEncode(c.doFinal(str.getBytes()));
			// Cleared only on success; if an exception occurs the key stays set and the method
			// returns null.
			keyCode = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return newstr;
	}


	/*****************************************************************
	 * 解密，使用后清空密钥
	 * 
	 * @param str
	 * @return 解密后的字符串
	 */
	public static String decode(String str)
	{

		String s = null;
		try
		{
			// 恢复密钥
			SecretKey k = initKey(keyCode);
			// 实例化一个加密类
			Cipher c = Cipher.getInstance("DES");
			// 进行初始化
			c.init(Cipher.DECRYPT_MODE, k);
			// 先进行BASE64解码，再解密
			byte[] bt = c.doFinal(baseDecode(str));
			// Uses the platform default charset, the same one encode used in getBytes.
			s = new String(bt);
			keyCode = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return s;
	}


	/**
	 * 根据密码生成密钥：长度为8的倍数时直接使用，否则取其MD5的前8位，为空时使用默认密码
	 */
	public static String setKeyCode(String password)
	{

		try
		{
			String temp = MD5.stringMD5(password).toLowerCase();
			// For example, "111111" has length 6, so it falls to the MD5 branches and the first 8
			// characters of the lowercase digest become the password.
			if (password == null || password.length() == 0)
			{
				System.out.println("传入的密码为空,将使用默认密码[" + "11111111" + "]");
				password = "11111111";
			}
			else if (password.length() % 8 == 0)
			{
				System.out.println("传入密码格式正确");
			}
			else if (temp.length() > 8)
			{
				password = temp.substring(0, 8);
			}
			else
			{
				password = temp;
			}
			// Base64 is used so that initKey can get the exact bytes back with baseDecode.
			keyCode = baseEncode(password.getBytes());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// On failure the key is cleared, so a following encode or decode finds keyCode null.
			keyCode = null;
		}
		return keyCode;
	}


	private static SecretKey initKey(String strKey)
	{

		SecretKeySpec secretKeySpec = null;
		try
		{
			byte[] key = baseDecode(strKey);
			secretKeySpec = new SecretKeySpec(key, "DES");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return secretKeySpec;
	}


	/**
	 * BASE64编码
	 * 
	 * @param input
	 * @return
	 */
	private static String baseEncode(byte[] input) throws Exception
	{

		BASE64Encoder b = new BASE64Encoder();

		return b.encode(input);
	}


	/**
	 * BASE64解码
	 * 
	 * @param inputString
	 * @return
	 */
	private static byte[] baseDecode(String inputString) throws Exception
	{

		BASE64Decoder b = new BASE64Decoder();
		return b.decodeBuffer(inputString);
	}


	public static void main(String[] args) throws Exception
	{

		setKeyCode("111111");
		String newStr = encode("123456");
		System.out.println("*********加密" + newStr);
		// Decrypts with a key derived from a different password than the one used for encryption.
		setKeyCode("000000");
		System.out.println("**************解密=" + decode(newStr));
	}
}
