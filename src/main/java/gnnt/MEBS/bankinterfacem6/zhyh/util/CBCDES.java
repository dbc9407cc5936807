/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, using one key held in
 * static state that every caller shares. The key text is kept in _keyCode: base64-encoded when
 * _needBase64Coder is true, and as plain text otherwise. getByteCode turns it back into raw bytes,
 * which initKey uses as the key and which encode and decode also use as the IV. setKeyCode and
 * setNeedBase64Coder change that shared state, so they affect every later encode and decode call
 * in the process.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.util;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CBCDES {


	/**
	 * Charset used both for the plaintext bytes and for the key text; GBK encodes ASCII characters
	 * as one byte each.
	 */
	private static String _encoding = "GBK";
	
	/**
	 * Shared key text. Its form, base64 or plain, must match _needBase64Coder, because getByteCode
	 * decodes it only when the flag is true.
	 */
	private static String _keyCode = "CHANGEME";
	
	/**
	 * 是否需要 base64 编码方式
	 * 默认编码字符串生成结果用默认字符集 base64 处理
	 */
	private static boolean _needBase64Coder = true;
	
	/**
	 * DES 加密
	 *
	 * @param encode
	 * @return
	 */
	public static String encode(String encode) {
		String des = null;
		try {
			SecretKey key = initKey(_keyCode);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			
			// The key bytes also serve as the IV, so encode and decode derive the same IV without
			// passing it along with the ciphertext.
			byte[] keyCodeByte = getByteCode(_keyCode);
			IvParameterSpec iv = new IvParameterSpec(keyCodeByte);
			cipher.init(Cipher.ENCRYPT_MODE, key, iv);
			
			// The ciphertext is always base64-encoded here, whatever _needBase64Coder says; that
			// flag only governs how the key is stored. Example: the 11-byte input "123sd432321"
			// pads to 16 bytes and encodes to 24 base64 characters.
			byte[] en_byte = cipher.doFinal(encode.getBytes(_encoding));
			des = baseEncode(en_byte);
		} catch (Exception e) {
			// Any failure, such as a bad key or charset, is printed and null is returned, so
			// callers must handle a null result.
			e.printStackTrace();
		}
		return des;
	}
	
	/**
	 * DES 解密
	 * @param decode
	 * @return
	 */
	public static String decode(String decode) {
		String decodeStr = null;
		try {
			SecretKey key = initKey(_keyCode);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			
			byte[] keyCodeByte = getByteCode(_keyCode);
			IvParameterSpec iv = new IvParameterSpec(keyCodeByte);
			cipher.init(Cipher.DECRYPT_MODE, key, iv);
			
			// Input is expected to be the base64 text produced by encode. Bytes that do not
			// decrypt to valid padding throw, and the method then returns null.
			byte[] de_byte = cipher.doFinal(baseDecode(decode));
			decodeStr = new String(de_byte, 0, de_byte.length, _encoding);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decodeStr;
	}
	
	/**
	 * DES 加密解密，设置加密码
	 * @param keyCode
	 */
	public static void setKeyCode(String keyCode) {
		if (keyCode == null) {
			throw new IllegalArgumentException("DES 加密设置的 key 码为空");
		}
		// Length is checked in characters before encoding, so the rule applies to the key text,
		// not to its byte count.
		if (keyCode.length() % 8 != 0) {
			throw new IllegalArgumentException("DES 加密设置的 key 码长度必须是 8 的倍数");
		}
		// The key is stored in the form the current flag expects, so getByteCode later recovers
		// the same bytes either way.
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
	
	/**
	 * 设置 DES 加密生成的字符串是否需要 base64 处理，默认需要处理
	 * @param needBase64Coder
	 */
	public static void setNeedBase64Coder(boolean needBase64Coder) {
		// Nothing happens when the flag is unchanged. Otherwise the flag is set first, because
		// reSetKeyCode reads it to choose the direction of conversion.
		if (_needBase64Coder != needBase64Coder) {
			_needBase64Coder = needBase64Coder;
			reSetKeyCode();
		}
	}
	
	/**
	 * 重新定义 keyCode
	 */
	private static void reSetKeyCode() {
		try {
			// If the flag was just turned on, the stored plain text is base64-encoded; if it was
			// turned off, the stored base64 is decoded back to text. Any failure is rethrown as a
			// RuntimeException.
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
	 * 根据对象和 编码方式生成 byte[]
	 * @param keyCode
	 * @return
	 */
	private static byte[] getByteCode(String keyCode) {
		byte[] keyCodeByte = null;
		try {
			// Mirrors the storage rule in setKeyCode: the base64 form is decoded to raw bytes, and
			// the plain form is taken as GBK bytes. Returns null after printing the error if
			// decoding fails.
			if (_needBase64Coder) {
				keyCodeByte = baseDecode(keyCode);
			} else {
				keyCodeByte = keyCode.getBytes(_encoding);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return keyCodeByte;
	}
	
	/**
	 * 初始化密钥
	 */
	private static SecretKey initKey(String keyCode) {
		SecretKey secretKey = null;
		try {
			byte[] keyCodeByte = getByteCode(keyCode);
			// SecretKeySpec wraps the raw bytes directly, with no key derivation.
			SecretKeySpec dks = new SecretKeySpec(keyCodeByte, "DES");
			secretKey = dks;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return secretKey;
	}
	
	/**
	 * BASE64 编码方法
	 * @param code
	 * @return
	 * @throws Exception
	 */
	private static String baseEncode(byte[] code) throws Exception {
		// 创建BASE64Encoder实例
		BASE64Encoder encoder = new BASE64Encoder();
		// 对数据进行base64编码，返回String
		return encoder.encode(code);
	}
	
	/**
	 * BASE64 解码方法
	 * @param code
	 * @return
	 * @throws Exception
	 */
	private static byte[] baseDecode(String code) throws Exception {
		// 创建BASE64Decoder实例
		BASE64Decoder decoder = new BASE64Decoder();
		// 对数据进行base64解码，返回byte[]
		return decoder.decodeBuffer(code);
	}


	public static void main(String[] args) throws Exception {
		// Switches to plain-text key storage. It then times 100000 encodes, followed by 100000
		// decodes of the last ciphertext. It prints the ciphertext, the decrypted text, whether
		// the text round-trips, and both durations in milliseconds.
		setNeedBase64Coder(false);
		
		long millis = System.currentTimeMillis();
		
		String encode_str = null;
		String decode_str = null;
		for (int i = 0; i < 100000; i++) {
			encode_str = CBCDES.encode("123sd432321");
		}
		
		long encodeTime = System.currentTimeMillis();
		
		for (int i = 0; i < 100000; i++) {
			decode_str = CBCDES.decode(encode_str);
		}
		
		long decodeTime = System.currentTimeMillis();
		
		System.out.println(encode_str);
		System.out.println(decode_str);
		System.out.println("123sd432321".equals(decode_str));
		
		System.out.println((encodeTime - millis) + "  " + (decodeTime - encodeTime));
	}

}
