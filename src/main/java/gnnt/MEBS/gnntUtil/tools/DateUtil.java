/*
 * Date arithmetic and formatting built on Calendar and SimpleDateFormat, using the default time
 * zone and locale.
 */
package gnnt.MEBS.gnntUtil.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * 日期加减天数
     *
     * @param date 起始日期
     * @param days 天数，负数表示往前
     */
    public static Date GoDate(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adding to the day field carries into the month and year, so one day after a month's last
        // day is the next month's first day; the time of day is kept.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * 按格式格式化时间
     *
     * @param millis  毫秒时间
     * @param pattern 格式，如 yyyyMMddHHmmss
     */
    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
