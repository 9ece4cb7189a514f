// Stand-in for AndBase (com.ab.util.AbDateUtil): date parsing and formatting helpers used by the app.
package com.ab.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AbDateUtil {

    /** Patterns tried, in order, when a date string comes without its own format. */
    private static final String[] GUESS_FORMATS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd", "yyyyMMdd"};

    private static final String[] WEEK_NAMES = {
            "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** Parses strDate with format; null when strDate is null or does not parse. */
    public static Date getDateByFormat(String strDate, String format) {
        if (strDate == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(format).parse(strDate);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Formats date with format; null for a null date. */
    public static String getStringByFormat(Date date, String format) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(format).format(date);
    }

    /** Formats a millisecond time with format. */
    public static String getStringByFormat(long millis, String format) {
        return new SimpleDateFormat(format).format(new Date(millis));
    }

    /**
     * Re-renders a date string in format. The input is read with the first of the common patterns
     * (yyyy-MM-dd HH:mm:ss, yyyy-MM-dd HH:mm, yyyy-MM-dd, yyyy/MM/dd, yyyyMMdd) that parses it;
     * null when none does.
     */
    public static String getStringByFormat(String strDate, String format) {
        if (strDate == null) {
            return null;
        }
        for (String in : GUESS_FORMATS) {
            Date date = getDateByFormat(strDate.trim(), in);
            if (date != null) {
                return getStringByFormat(date, format);
            }
        }
        return null;
    }

    /** The current time formatted with format. */
    public static String getCurrentDate(String format) {
        return getStringByFormat(new Date(), format);
    }

    /** Weekday of strDate (read with inFormat) as "星期一" .. "星期日"; null when it does not parse. */
    public static String getWeekNumber(String strDate, String inFormat) {
        Date date = getDateByFormat(strDate, inFormat);
        if (date == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return WEEK_NAMES[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Parses strDate with format, adds offset to calendarField (e.g. Calendar.DATE) and formats the
     * result with the same format; null when strDate does not parse.
     */
    public static String getStringByOffset(String strDate, String format, int calendarField, int offset) {
        Date date = getDateByFormat(strDate, format);
        if (date == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(calendarField, offset);
        return getStringByFormat(c.getTime(), format);
    }

    /**
     * Calendar days from the day of milliseconds2 to the day of milliseconds1 (local time), so a
     * later first argument gives a positive count and the same day gives 0.
     */
    public static int getOffectDay(long milliseconds1, long milliseconds2) {
        long day1 = startOfDay(milliseconds1);
        long day2 = startOfDay(milliseconds2);
        return (int) Math.round((day1 - day2) / (24d * 60 * 60 * 1000));
    }

    private static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
