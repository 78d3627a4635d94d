/*
 * Holds Quartz-style cron expressions, whose six fields run seconds, minutes, hours, day of month,
 * month and day of week, with ? leaving the day of week open.
 */
package com.jalvinex.sf.server.services.scheduler;

/**
 * Cron expression constants used during scheduling.
 *
 */
public class SchedulerConstants {
    //~ Static variables/initializers ------------------------------------------------------

    public static final String CRONSTRING_MIDNIGHT = "0 0 0 * * ?";
    public static final String CRONSTRING_SFCE = "0 45 1 * * ?";
    public static final String CRONSTRING_4_HOURS = "0 0 0/4 * * ?";
    /**
     * 2/12 starts the hour count at 2 and steps by 12, so this fires at 02:00 and 14:00.
     */
    public static final String CRONSTRING_12_HOURS = "0 0 2/12 * * ?";
    public static final String CRONSTRING_5_MINUTES = "0 0/5 * * * ?";
    public static final String CRONSTRING_EVERY_MINUTE = "0 * * * * ?";
    public static final String CRONSTRING_3_MINUTES = "0 0/3 * * * ?";
    /**
     * 0/45 matches only minutes 0 and 45 of each hour.
     */
    public static final String CRONSTRING_45_MINUTES = "0 0/45 * * * ?";
    public static final String CRONSTRING_RECENTACCESS = "0 30 2 * * ?";

}
