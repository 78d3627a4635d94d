/*
 * Reduces timestamps to the start of their day and steps forward or back by whole days. Every
 * returned Date is such a start, so results can be compared with equals.
 */
package com.jalvinex.sf.server.apps.statistics;

import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic of the statistics. A statistic period is one day, and each statistic record is
 * dated at the start (midnight, server time zone) of its day.
 */
public class StatisticsDateUtil {

    private StatisticsDateUtil() {
    }

    /**
     * @return the start of the period (day) that holds the given date
     */
    public static Date getFloorOfDate(Date date) {
        // Calendar.getInstance uses the JVM's default time zone and locale, so period boundaries
        // follow that default zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * @return the start of the period after the one that holds the given date
     */
    public static Date getNextDate(Date date) {
        return addPeriods(date, 1);
    }

    /**
     * @return the start of the period before the one that holds the given date
     */
    public static Date getPreviousDate(Date date) {
        return addPeriods(date, -1);
    }

    /**
     * @return whether both dates fall in the same period; false if either is null
     */
    public static boolean isSameStatisticPeriod(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return false;
        }
        // Compares floors, so 00:00 and 23:59 of one day match, while 23:59 and 00:01 of the next
        // day do not.
        return getFloorOfDate(date1).equals(getFloorOfDate(date2));
    }

    private static Date addPeriods(Date date, int periods) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getFloorOfDate(date));
        // Calendar.add carries into month and year: one day after the 31 January floor is 1
        // February.
        calendar.add(Calendar.DAY_OF_MONTH, periods);
        return calendar.getTime();
    }
}
