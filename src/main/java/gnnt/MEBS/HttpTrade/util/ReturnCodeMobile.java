/*
 * Decrypts Base64 text with DES in CBC mode with PKCS5 padding, using the same key string as the
 * key material and as the IV. decode calls init first on every call, then decodes the Base64
 * input, decrypts it and reads the bytes as UTF-8.
 */
package gnnt.MEBS.HttpTrade.util;

import Decoder.BASE64Decoder;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class ReturnCodeMobile {
	private static Key key;
	private static String codekey = "";

	public static void init() throws Exception {
		DESKeySpec desKeySpec = new DESKeySpec(codekey.getBytes());
		iv = new IvParameterSpec(codekey.getBytes());
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		key = keyFactory.generateSecret(desKeySpec);
	}

	/**
	 * Static, set only by init, and read by decode together with key.
	 */
	static AlgorithmParameterSpec iv;

	public static String decode(String data) throws Exception {
		init();
		Cipher deCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		deCipher.init(Cipher.DECRYPT_MODE, key, iv);
		byte[] pasByte = deCipher.doFinal(new BASE64Decoder()
				.decodeBuffer(data));
		return new String(pasByte, "UTF-8");
	}

	public static void main(String[] args) throws Exception {
		System.out.println(decode(""));
	}

}
