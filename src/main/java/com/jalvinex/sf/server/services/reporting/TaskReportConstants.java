/*
 * Holds the task report's name and its parameter keys, including lower and upper bounds for start
 * and end dates; every member is a plain string constant.
 */
package com.jalvinex.sf.server.services.reporting;

public class TaskReportConstants
{
    public static final String REPORT_NAME = "task_report";

    public static final String PARAMETER_PRIORITY = "priority";

    public static final String PARAMETER_STATUS = "status";

    public static final String PARAMETER_ASSIGNED_TO = "assignedTo";

    public static final String PARAMETER_CREATED_BY = "createdBy";

    // Start date range
    public static final String PARAMETER_MIN_START_DATE = "minStartDate";

    public static final String PARAMETER_MAX_START_DATE = "maxStartDate";

    // End date range
    public static final String PARAMETER_MIN_END_DATE = "minEndDate";

    public static final String PARAMETER_MAX_END_DATE = "maxEndDate";
}
