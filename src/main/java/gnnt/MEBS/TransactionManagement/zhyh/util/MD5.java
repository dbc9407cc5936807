package gnnt.MEBS.TransactionManagement.zhyh.util;

import java.security.MessageDigest;

/**
 * MD5 摘要（十六进制小写）
 */
public class MD5
{
	public static String stringMD5(String capacity)
	{
		try
		{
			MessageDigest messagedigest = MessageDigest.getInstance("MD5");
			messagedigest.update(capacity.getBytes());
			byte[] md = messagedigest.digest();
			StringBuffer hexValue = new StringBuffer("");
			for (int i = 0; i < md.length; i++)
			{
				int val = md[i] & 0xff;
				if (val < 16)
				{
					hexValue.append("0");
				}
				hexValue.append(Long.toString(val, 16));
			}
			return hexValue.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "";
	}
}
