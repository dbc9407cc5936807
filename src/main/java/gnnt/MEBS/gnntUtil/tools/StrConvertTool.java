/*
 * Formats numbers and dates as display strings and parses strings into numbers, booleans, dates
 * and times, with each method a standalone static helper that catches exceptions itself.
 * Formatters return a fixed fallback string on failure, and parsers return a default value or
 * null. The large-number formatters scale values into 万, 亿 or 万亿 units and round them through
 * fmtDouble2WithoutSparator.
 */
package gnnt.MEBS.gnntUtil.tools;

import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符转换工具类
 * 
 */

public class StrConvertTool {

	/** 浮点数转换成String,精度为小数点后2位,并且使用千位分隔符. **/
	public static String fmtDouble2(double value) {
		String str = "0.00";
		try {
			// Grouping and decimal symbols come from the device's default locale, because the
			// pattern only sets the layout. If the cast or the formatting fails, "0.00" is
			// returned. For example, 1234.5 becomes "1,234.50".
			DecimalFormat dfm = (DecimalFormat) NumberFormat.getNumberInstance();
			dfm.applyPattern("#,##0.00");
			dfm.setRoundingMode(RoundingMode.HALF_UP);
			str = dfm.format(value);
		} catch (Exception e) {

		}
		return str;
	}
	/** 浮点数转换成String,精度为小数点后n位. **/
	public static String fmtDoublen(double value,int n) {
		String str = "0";
		// The pattern suffix is built from n: n=3 gives "0.000", so the pattern is "###0.000", and
		// n<=0 gives "0", which rounds to a whole number (2.5 becomes "3" under HALF_UP). On
		// failure the suffix string itself is returned.
		if(n>0){
			str = str +"."; 
			for(int i=0;i<n;i++){
				str = str +"0";
			}
		}
		try {
			DecimalFormat dfm = (DecimalFormat) NumberFormat.getNumberInstance();
			dfm.applyPattern("###"+str);
			dfm.setRoundingMode(RoundingMode.HALF_UP);
			str = dfm.format(value);
		} catch (Exception e) {

		}
		return str;
	}
	/** 浮点数转换成String **/
	public static String fmtDouble(double value) {
		String str = "0";
		try {
			// BigDecimal.valueOf goes through Double.toString, so 0.1 gives "0.1", but 1e10 gives
			// "1.0E+10". NaN or infinity throws, and then "0" is returned.
			str = BigDecimal.valueOf(value) + "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/** 时间转换 **/
	public static String fmtTime(Timestamp time) {
		String str = "";
		try {
			// A new formatter is made on every call, so no formatter state is shared between
			// threads. A null time throws inside format, which is caught, and "" is returned.
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			str = f.format(time);
		} catch (Exception e) {

		}
		return str;
	}

	/** 日期转换 **/
	public static String fmtDate(Timestamp time) {
		String str = "";
		try {
			// Same rules as the other formatters: pattern in Locale.CHINA, with "" on null or
			// failure.
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			str = f.format(time);
		} catch (Exception e) {

		}
		return str;
	}

	/** 时间转换 **/
	public static String fmtOnlyTime(Timestamp time) {
		String str = "";
		try {
			SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
			// Keeps only the time of day, and the sub-second part of the Timestamp is dropped.
			str = f.format(time);
		} catch (Exception e) {

		}
		return str;
	}

	/** 时间转换 **/
	public static String fmtOnlyTime(Date time) {
		String str = "";
		try {
			SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
			str = f.format(time);
		} catch (Exception e) {

		}
		return str;
	}

	/** 时间转换 **/
	public static String fmtTime(java.sql.Date time) {
		String str = "";
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			// A java.sql.Date is formatted from its full millisecond value, so any time part it
			// holds appears in the output.
			str = f.format(time);
		} catch (Exception e) {

		}
		return str;
	}

	/** 日期转换 **/
	public static String fmtDate(java.sql.Date time) {
		String str = "";
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			str = f.format(time);
		} catch (Exception e) {

		}
		return str;
	}

	/** 时间转换 **/
	public static String fmtTime(Date time) {
		String str = "";
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			str = f.format(time);
		} catch (Exception e) {

		}
		return str;
	}

	/** 日期转换 **/
	public static String fmtDate(Date time) {
		String str = "";
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			str = f.format(time);
		} catch (Exception e) {

		}
		return str;
	}

	/**
	 * String转int,失败默认返回-1000.
	 * 
	 * @param str
	 * @return
	 */
	public static int strToInt(String str) {
		return strToInt(str, -1000);
	}
	/**
	 * String转int,失败默认返回def.
	 * 
	 * @param str
	 * @param def
	 * @return
	 */
	public static int strToInt(String str, int def) {
		int v = def;
		try {
			// Null or empty input returns def without printing anything. Text that cannot be
			// parsed, such as "12.5" or a value beyond int range, prints the stack trace and
			// returns def.
			if (str != null && str.length() != 0)
				v = Integer.parseInt(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	/**
	 * String转Double,失败默认返回0.
	 * 
	 * @param str
	 * @return
	 */
	public static double strToDouble(String str) {
		return strToDouble(str, 0);
	}
	/**
	 * String转Double,失败默认返回def.
	 * 
	 * @param str
	 * @param def
	 * @return
	 */
	public static double strToDouble(String str, double def) {
		double v = def;
		try {
			// Double.parseDouble ignores leading and trailing whitespace, so " 3.5 " parses as
			// 3.5.
			if (str != null && str.length() != 0)
				v = Double.parseDouble(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}
	
    /**
     * String转Short,失败默认返回0.
     * @param str
     * @return
     */
    public static short strToShort(String str) {
		return strToShort(str, (short) 0);
	}
    /**
     * String转Short,失败默认返回def.
     * @param str
     * @param def
     * @return
     */
    public static short strToShort(String str,short def) {
		short v = def;
		try {
			// Values outside -32768..32767 fail to parse and fall back to def.
			if (str != null && str.length() != 0)
				v = Short.parseShort(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	/**
     * String 转 date yyyy-MM-dd
     * @param str
     * @return
     */
    public static Date strToDate(String str) {
        Date date;
        try {
            // SimpleDateFormat is lenient by default, so out-of-range month or day fields roll
            // over instead of failing. A null str or unparseable text returns null.
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(str);
        } catch (Exception e) {
            e.printStackTrace();
            date = null;
        }
        return date;
    }
	
	/** String转boolean **/
	public static boolean strToBoolean(String str) {
		boolean v = false;
		try {
			// Only "true", in any letter case, gives true, and every other string gives false.
			if (str != null && str.length() != 0)
				v = Boolean.parseBoolean(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	/**
	 * convert "HH:mm:ss" to java.sql.Time
	 * 
	 * @param time
	 * @return
	 */
	public static Time convertTime(String time) {
		Time t = null;
		try {
			// Time.valueOf accepts only the "hh:mm:ss" form. Any other input or null makes it
			// throw, and null is returned.
			t = Time.valueOf(time);
		} catch (Exception e) {

		}
		return t;
	}

	/**
	 * 捕捉异常
	 * 
	 * @param t
	 * @return
	 */
	public static String getExceptionTrace(Throwable t) {
		// Writes the full stack trace, including causes, into an in-memory writer and returns it
		// as one string.
		if (t != null) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			t.printStackTrace(pw);
			return sw.toString();
		} else {
			return "No Exception";
		}
	}
	/**
	 * String转long,失败默认返回-1000.
	 * 
	 * @param str
	 * @return
	 */
	public static long strToLong(String str) {
		return strToLong(str, -1000L);
	}
	/**
	 * String转long,失败默认返回def.
	 * 
	 * @param str
	 * @param def
	 * @return
	 */
	public static long strToLong(String str, long def) {
		long v = def;
		try {
			// Same rules as strToInt, but for long range.
			if (str != null && str.length() != 0)
				v = Long.parseLong(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}
	
	public static String delNull(String str)
	  {
	    return str == null ? "" : str;
	  }

	public static String strToPath(String path) {
		// Null or empty gives "", and a missing leading slash is added, so "a/b" becomes "/a/b".
		if (TextUtils.isEmpty(path))
			return "";
		else if (path.startsWith("/")) {
			return path;
		} else {
			return "/" + path;
		}
	}

	/** 金额格式转换 **/
	public static String formatBigNumber(double number) {
		// Below 1万, including any negative value, a whole number is printed as an integer (1234.0
		// becomes "1234") and others get two decimals (12.5 becomes "12.50").
		if (number < 10000d) {
			int dou = (int) number;
			if (number - dou == 0)
				return String.valueOf(dou);
			return fmtDouble2WithoutSparator(number);
		} else if (number < 1000000d) {
			// From 1万 up to 100万 the value is shown in 万 with two decimals: 123456 becomes
			// 12.3456, which is "12.35万".
			return fmtDouble2WithoutSparator(number * 0.0001) + "万";
		}
		else if (number < 100000000d) {
			// From 100万 up to 1亿 the value is shown in whole 万: 12345678 becomes 1234.5678, which
			// rounds to "1235万".
			return Math.round(number*0.0001)  + "万";
		}
		else if (number < 10000000000d) {
			return fmtDouble2WithoutSparator(number * 1.0e-8) + "亿";
		} 
		else if (number < 1000000000000d) {
			// From 100亿 up to 1万亿 the value is shown in whole 亿, and from 1万亿 upward in 万亿 with
			// two decimals.
			return Math.round(number * 1.0e-8)  + "亿";
		} else {
			return fmtDouble2WithoutSparator(number * 1.0e-12) + "万亿";
		}
	}
	public static String formatBigNumber(long number) {
		// Unlike the double overload, every unit band here keeps two decimals: 12345678 becomes
		// "1234.57万". Values from 1亿 upward are shown in 亿, and values from 1万亿 upward in 万亿.
		if (number < 10000d ) {
			return String.valueOf(number);
		} else if (number < 1000000d) {
			return fmtDouble2WithoutSparator(number * 0.0001) + "万";
		}
		else if (number < 10000000d) {
			return fmtDouble2WithoutSparator(number * 0.0001) + "万";
		}
		else if (number < 100000000d) {
			return fmtDouble2WithoutSparator(number * 0.0001)  + "万";
		}
		else if (number < 1000000000d) {
			return fmtDouble2WithoutSparator(number * 1.0e-8) + "亿";
		} 
		else if (number < 10000000000d) {
			return fmtDouble2WithoutSparator(number * 1.0e-8) + "亿";
		} 
		else if (number < 1000000000000d) {
			return fmtDouble2WithoutSparator(number * 1.0e-8)  + "亿";
		} else {
			return fmtDouble2WithoutSparator(number * 1.0e-12) + "万亿";
		}
	}
	
	/**
	 * 转化后的值大于一亿
	 * @param number
	 * @return
     */
	public static String formatBigNumberThanHundredMillion(double number){
		// Values below 1亿 are not scaled, so 50000000 stays "50000000". Above that, the bands
		// match the double formatBigNumber.
		if(number < 100000000d){
		    int dou = (int) number;
			if (number - dou == 0)
				return String.valueOf(dou);
			return fmtDouble2WithoutSparator(number);
		}
		else if (number < 10000000000d) {
			return fmtDouble2WithoutSparator(number * 1.0e-8) + "亿";
		} 
		else if (number < 1000000000000d) {
			return Math.round(number * 1.0e-8)  + "亿";
		} else {
			return fmtDouble2WithoutSparator(number * 1.0e-12) + "万亿";
		}
	}
	
	/** 浮点数转换成String,精度为小数点后2位,**不使用**千位分隔符. **/
	public static String fmtDouble2WithoutSparator(double value) {
		String str = "0.00";
		try {
			// Same as fmtDouble2 but without grouping, so 1234.5 becomes "1234.50". Results under
			// every unit band of the large-number formatters go through this method.
			DecimalFormat dfm = (DecimalFormat) NumberFormat.getNumberInstance();
			dfm.setRoundingMode(RoundingMode.HALF_UP);
			dfm.applyPattern("###0.00");
			str = dfm.format(value);
		} catch (Exception e) {
		}
		return str;
	}
    
}
