/*
 * Delegates hashing of the string to MDEncrypt.toMD5.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

/**
 * MD5 摘要（十六进制小写）
 */
public class MD5
{
	public static String stringMD5(String capacity)
	{
		return MDEncrypt.toMD5(capacity);
	}
}
