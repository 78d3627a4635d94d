package com.jalvinex.sf.common.tracker;

import java.util.Calendar;

/**
 * Helpers for the tracker search.
 */
public class SearchTrackerUtil {

    private SearchTrackerUtil() {
    }

    /**
     * Maps the unit of a search period ("hours", "days", "weeks", "months", "years", singular or
     * plural, any case) to its Calendar field.
     * @param period the period unit
     * @return the Calendar field
     * @throws IllegalArgumentException for any other unit
     */
    public static int convertPeriodToCalendarField(String period) {
        String unit = period == null ? "" : period.trim().toLowerCase();
        if (unit.endsWith("s")) {
            unit = unit.substring(0, unit.length() - 1);
        }
        if ("hour".equals(unit)) {
            return Calendar.HOUR_OF_DAY;
        }
        if ("day".equals(unit)) {
            return Calendar.DAY_OF_MONTH;
        }
        if ("week".equals(unit)) {
            return Calendar.WEEK_OF_YEAR;
        }
        if ("month".equals(unit)) {
            return Calendar.MONTH;
        }
        if ("year".equals(unit)) {
            return Calendar.YEAR;
        }
        throw new IllegalArgumentException("Unknown period: " + period);
    }
}
