/*
 * Static helpers turn doubles and dates into display strings and parse strings into numbers, dates
 * and SQL times. Most of them swallow failures and return a default instead of throwing. No state
 * is shared: each formatting call builds its own formatter, and each one-argument parser delegates
 * to its two-argument overload with a fixed fallback.
 */
package gnnt.MEBS.RHVListView.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StrConvertTool {
	/**
	 * The pattern keeps at least one integer digit and exactly two decimals, so 3.456 gives 3.46;
	 * the decimal separator follows the default locale.
	 */
	public static String fmtDouble2(double src) {
		String rtnValue = "0.00";
		try {
			DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance();
			df.applyPattern("###0.00");
			rtnValue = df.format(src);
		} catch (Exception ex) {
		}
		return rtnValue;
	}

	/**
	 * For n=3 the pattern becomes "###0.000", so 1.5 prints as 1.500; any n of 0 or less rounds to
	 * a whole number.
	 */
	public static String fmtDoublen(double src, int n) {
		String formatStr = "0";
		if (n > 0) {
			formatStr = "0" + ".";
			for (int i = 0; i < n; i++)
				formatStr = formatStr + "0";
		}
		// If formatting throws, the zero-filled pattern text itself is returned, e.g. "0.00" for
		// n=2.
		String rtnValue = formatStr;
		try {
			DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance();
			df.applyPattern("###" + formatStr);
			rtnValue = df.format(src);
		} catch (Exception ex) {
		}
		return rtnValue;
	}

	public static String fmtDouble(double src) {
		String rtnValue = "0";
		try {
			// BigDecimal.valueOf goes through Double.toString, so 0.1 gives "0.1" rather than its
			// binary expansion, and 1e10 comes out as 1.0E+10.
			BigDecimal debt = BigDecimal.valueOf(src);
			rtnValue = debt + "";
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return rtnValue;
	}

	/**
	 * A null date makes format throw; the exception is swallowed, so the result is an empty
	 * string.
	 */
	public static String fmtTime(Timestamp date) {
		String rtnValue = "";
		try {
			Format fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			rtnValue = fmt.format(date);
		} catch (Exception ex) {
		}
		return rtnValue;
	}

	public static String fmtDate(Timestamp date) {
		String rtnValue = "";
		try {
			Format fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			rtnValue = fmt.format(date);
		} catch (Exception ex) {
		}
		return rtnValue;
	}

	public static String fmtOnlyTime(Timestamp date) {
		String rtnValue = "";
		try {
			Format fmt = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
			rtnValue = fmt.format(date);
		} catch (Exception ex) {
		}
		return rtnValue;
	}

	/**
	 * The Timestamp, java.sql.Date and Date overloads use the same patterns, and the compiler
	 * picks one from the argument's static type.
	 */
	public static String fmtOnlyTime(Date date) {
		String rtnValue = "";
		try {
			Format fmt = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
			rtnValue = fmt.format(date);
		} catch (Exception ex) {
		}
		return rtnValue;
	}

	public static String fmtTime(java.sql.Date date) {
		String rtnValue = "";
		try {
			Format fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			rtnValue = fmt.format(date);
		} catch (Exception ex) {
		}
		return rtnValue;
	}

	public static String fmtDate(java.sql.Date date) {
		String rtnValue = "";
		try {
			Format fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			rtnValue = fmt.format(date);
		} catch (Exception ex) {
		}
		return rtnValue;
	}

	public static String fmtTime(Date date) {
		String rtnValue = "";
		try {
			Format fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			rtnValue = fmt.format(date);
		} catch (Exception ex) {
		}
		return rtnValue;
	}

	public static String fmtDate(Date date) {
		String rtnValue = "";
		try {
			Format fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			rtnValue = fmt.format(date);
		} catch (Exception ex) {
		}
		return rtnValue;
	}

	public static int strToInt(String source) {
		// -1000 is returned for null, empty or unparsable text, so a genuine -1000 looks the same
		// as a failure.
		return strToInt(source, -1000);
	}

	public static int strToInt(String source, int nValue) {
		int rtnValue = nValue;
		try {
			// Null or empty text skips parsing silently, while text such as "12a" throws
			// NumberFormatException, which is printed before the fallback is returned.
			if ((source != null) && (source.length() != 0)) {
				rtnValue = Integer.parseInt(source);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return rtnValue;
	}

	public static double strToDouble(String source) {
		// Unlike the int and long variants, the default here is 0.0.
		return strToDouble(source, 0.0D);
	}

	public static double strToDouble(String source, double dValue) {
		double rtnValue = dValue;
		try {
			if ((source != null) && (source.length() != 0)) {
				rtnValue = Double.parseDouble(source);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return rtnValue;
	}

	public static short strToShort(String source) {
		return strToShort(source, (short) 0);
	}

	public static short strToShort(String source, short nValue) {
		short rtnValue = nValue;
		try {
			if ((source != null) && (source.length() != 0)) {
				rtnValue = Short.parseShort(source);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return rtnValue;
	}

	public static Date strToDate(String source) {
		Date rtnValue = null;
		try {
			Format fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			// SimpleDateFormat is lenient by default, so "2020-13-01" rolls into the next year;
			// null or text like "abc" throws, which leaves null.
			rtnValue = (Date) fmt.parseObject(source);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return rtnValue;
	}

	public static Time convertTime(String time) {
		Time sqlTime = null;
		try {
			// Time.valueOf expects hh:mm:ss, e.g. "09:30:00"; any other form, or null, throws and
			// the result stays null.
			sqlTime = Time.valueOf(time);
		} catch (Exception ex) {
		}
		return sqlTime;
	}

	public static String getExceptionTrace(Throwable e) {
		if (e != null) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			// The trace is printed into an in-memory writer so it can be returned as text.
			e.printStackTrace(pw);
			return sw.toString();
		}
		return "No Exception";
	}

	public static long strToLong(String source) {
		// Uses the same -1000 fallback as strToInt.
		return strToLong(source, -1000L);
	}

	public static long strToLong(String source, long nValue) {
		long rtnValue = nValue;
		try {
			if ((source != null) && (source.length() != 0))
				rtnValue = Long.parseLong(source);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return rtnValue;
	}

	public static String strToPath(String path) {
		// A null path throws NullPointerException because nothing catches it; "a/b" becomes
		// "/a/b", and "/a/b" is returned unchanged.
		if (path.startsWith("/")) {
			return path;
		}
		return "/" + path;
	}

	public static String delNull(String str) {
		return str == null ? "" : str;
	}
}
