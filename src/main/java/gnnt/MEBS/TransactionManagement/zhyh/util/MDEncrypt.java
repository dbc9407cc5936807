/*
 * Turns a number into an MD5 hex code. One of ten linear formulas, chosen by length, combines
 * ciphertext with the coefficients A and B; adjacent digits of the result are then swapped, and
 * the MD5 of "gnnt" followed by that number is returned. The coefficients are kept in static
 * fields, which getMDEncrypt sets before it calls the formula helpers, and the helpers read them
 * instead of taking parameters.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

import java.math.BigDecimal;
import java.security.MessageDigest;

public class MDEncrypt
{
    private static int    coefficientA;
    private static long coefficientB;


    /**
     * <PRE>
     * 作用 : 算法
     *           按length选择加密公式计算ciphertext
     *  返回 : 交换结果中相邻字符 ====> "gnnt"+交换后的数值 --->生成MD5格式加密
     * </PRE>
     */
	public static String getMDEncrypt(int length, long ciphertext, int A, int B)
	{
        // These must be set before the switch, because each encryptN helper reads these static
        // fields.
        coefficientA = A;
        coefficientB = B;

        long encrpytSum = 0;
		// A length outside 0 to 9 matches no case and leaves encrpytSum at 0. The arithmetic is
		// plain long, so large products wrap around without any error.
		switch (length)
		{
			case 0:
			{
                encrpytSum = encrypt0(ciphertext);
			}
			break;
			case 1:
			{
                encrpytSum = encrypt1(ciphertext);
			}
			break;
			case 2:
			{
                encrpytSum = encrypt2(ciphertext);
			}
			break;
			case 3:
			{
                encrpytSum = encrypt3(ciphertext);
			}
			break;
			case 4:
			{
                encrpytSum = encrypt4(ciphertext);
			}
			break;
			case 5:
			{
                encrpytSum = encrypt5(ciphertext);
			}
			break;
			case 6:
			{
                encrpytSum = encrypt6(ciphertext);
			}
			break;
			case 7:
			{
                encrpytSum = encrypt7(ciphertext);
			}
			break;
			case 8:
			{
                encrpytSum = encrypt8(ciphertext);
			}
			break;
			case 9:
			{
                encrpytSum = encrypt9(ciphertext);
			}
		}
        // Example: length 0, ciphertext 7, A 3 and B 5 give 7*3+5 = 26, which becomes the text
        // "26".
        BigDecimal bd = new BigDecimal(encrpytSum);
        byte[] request = bd.toPlainString().getBytes();

		//交换相邻两个元素的数值
		byte b;
		// Swaps characters in the pairs (0,1), (2,3) and so on, stepping by two through i = next
		// plus i++; an odd last character stays in place, so "26" becomes "62" and "12345" becomes
		// "21435". Long.parseLong then drops leading zeros, so "105" gives "015" and then 15. A
		// negative sum such as "-12" gives "1-2", which parseLong rejects with
		// NumberFormatException.
		for (int i = 0; i < request.length; i++)
		{
			int next = i + 1;
			if (!(next < request.length))
				break;
            b = request[next];
            request[next] = request[i];
            request[i] = b;
			i = next;
		}
		//返回经过MD5的加密码
		return toMD5("gnnt" + Long.parseLong(new String(request)));
	}

    /**
     * <PRE>
     * 作用 : 加密公式
     *        result = ciphertext*coefficientA + coefficientB
     * </PRE>
     */
    private static long encrypt0(long ciphertext)
    {
        return ciphertext*coefficientA + coefficientB;
    }
    private static long encrypt1(long ciphertext)
    {
        return ciphertext*coefficientB + coefficientA;
    }
    private static long encrypt2(long ciphertext)
    {
        return ciphertext*(coefficientA + coefficientB);
    }
    private static long encrypt3(long ciphertext)
    {
        return ciphertext*coefficientA + coefficientA*coefficientB;
    }

    private static long encrypt4(long ciphertext)
    {
        return ciphertext*coefficientB + coefficientA*coefficientB;
    }
    private static long encrypt5(long ciphertext)
    {
        return ciphertext*coefficientA + coefficientB*2;
    }

    private static long encrypt6(long ciphertext)
    {
        return ciphertext*coefficientB + coefficientA*2;
    }
    private static long encrypt7(long ciphertext)
    {
        return ciphertext + coefficientA + coefficientB;
    }
    private static long encrypt8(long ciphertext)
    {
        return ciphertext*(coefficientB + coefficientA*2);
    }
    private static long encrypt9(long ciphertext)
    {
        return ciphertext*(coefficientA + coefficientB*2);
    }





    /**
     * <PRE>
     * 作用 : Long字串转MD5 格式的加密码
     * 参数 : capacity  == long字串
     * 返回 : 加密字串MD5形式
     * </PRE>
     */
	static String toMD5(String capacity)
	{
		try
		{
			MessageDigest messagedigest = MessageDigest.getInstance("MD5");
			messagedigest.update(capacity.getBytes());
			byte[] md = messagedigest.digest();
			StringBuffer hexValue = new StringBuffer("");
			for (int i = 0; i < md.length; i++)
			{
				// Each digest byte is masked to 0..255 and written as two lowercase hex digits,
				// with a leading zero below 16, which gives a 32-character string. The input bytes
				// come from getBytes with the platform default charset.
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
		// Reached only when an exception was caught, so the caller gets an empty string instead of
		// a digest.
		return "";
	}
}
