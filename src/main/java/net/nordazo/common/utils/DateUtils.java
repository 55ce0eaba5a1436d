/*
 * Formats millisecond timestamps as short date strings in the Chinese locale, including a relative
 * "time ago" label.
 */
package net.nordazo.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * e.g. "03-08 14:05"
     */
    public static String MonthDate(long ms) {
        // Creates a new SimpleDateFormat on each call and uses the device's time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
    }

    /**
     * e.g. "2024-03-08"
     */
    public static String YearMonthDay(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(ms));
    }

    /**
     * 刚刚 under a minute, x分钟前 under an hour, x小时前 under a day, 昨天 for the day before, else
     * the date.
     */
    public static String getChatTime(long ms) {
        // For example, 150 000 ms ago gives 2分钟前 because integer division truncates, and 3 h 59
        // min ago gives 3小时前. A timestamp in the future makes diff negative and returns 刚刚.
        long diff = System.currentTimeMillis() - ms;
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(ms);
        // Compares calendar days, not 24-hour spans. At 10:00, something 30 hours old falls on the
        // day before and gives 昨天, while something 50 hours old shows the date.
        if (time.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && time.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return "昨天";
        }
        return YearMonthDay(ms);
    }
}
