package com.jalvinex.sf.common.util;

import com.jalvinex.sf.common.configuration.SfGlobalOptionsManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date helpers. Days are those of the server's default time zone.
 */
public class DateUtil {

    /** Setting naming the time zone in which dates are shown (an id such as "UTC"). */
    public static final String DISPLAY_TIMEZONE_OPTION = "sfmain.display.timezone";

    /** Format of {@link #formatSystemDate(Date)}. */
    public static final String SYSTEM_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

    private DateUtil() {
    }

    /**
     * @param date a date
     * @return the last millisecond (23:59:59.999) of the day of the date, or null for null
     */
    public static Date getCeilOfDate(Date date) {
        if (date == null) {
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        return cal.getTime();
    }

    /**
     * @param date a date
     * @return the same time one day earlier
     */
    public static Date getPreviousDate(Date date) {
        return addDays(date, -1);
    }

    /**
     * @param date a date
     * @param days the number of days to add (may be negative)
     * @return the same time of day, the given number of days later
     */
    public static Date addDays(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal.getTime();
    }

    /**
     * Returns the number of days from one date to another (negative if the second is earlier).
     * @param ignoreTime true to count calendar days (the times of day are ignored), false to count
     *                   whole periods of 24 hours
     * @param from       the first date
     * @param to         the second date
     * @return the number of days
     */
    public static int calcDifferenceInDays(boolean ignoreTime, Date from, Date to) {
        if (!ignoreTime) {
            return (int) ((to.getTime() - from.getTime()) / MILLIS_PER_DAY);
        }
        Calendar fromCal = startOfDay(from);
        Calendar toCal = startOfDay(to);
        int sign = 1;
        if (toCal.before(fromCal)) {
            Calendar tmp = fromCal;
            fromCal = toCal;
            toCal = tmp;
            sign = -1;
        }
        // estimate from the millis (days can be 23 or 25 hours long), then correct by calendar steps
        int days = (int) Math.round((toCal.getTimeInMillis() - fromCal.getTimeInMillis()) / (double) MILLIS_PER_DAY);
        Calendar check = (Calendar) fromCal.clone();
        check.add(Calendar.DAY_OF_MONTH, days);
        while (check.after(toCal)) {
            check.add(Calendar.DAY_OF_MONTH, -1);
            days--;
        }
        check.add(Calendar.DAY_OF_MONTH, 1);
        while (!check.after(toCal)) {
            check.add(Calendar.DAY_OF_MONTH, 1);
            days++;
        }
        return sign * days;
    }

    /**
     * @param date a date
     * @return the date in the format yyyy-MM-dd HH:mm:ss of the server's time zone, or "" for null
     */
    public static String formatSystemDate(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(SYSTEM_DATE_FORMAT).format(date);
    }

    /**
     * @return the time zone in which dates are shown: the one named by the setting
     * {@value #DISPLAY_TIMEZONE_OPTION} (of {@link SfGlobalOptionsManager}), else the server's
     * default time zone
     */
    public static TimeZone getDisplayTimezone() {
        String id = SfGlobalOptionsManager.getOptions().getOption(DISPLAY_TIMEZONE_OPTION);
        return StringUtil.isEmptyContents(id) ? TimeZone.getDefault() : TimeZone.getTimeZone(id.trim());
    }

    private static Calendar startOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }
}
