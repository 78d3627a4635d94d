/*
 * Describes one statistics update for a task: a context, a statDate, the name of the property
 * concerned and an int action, always filed under the type "task". The constants name the
 * properties a caller can pass, and their strings match the TaskStatisticLocal accessor names,
 * such as "statusWarningPriorityLow" for setStatusWarningPriorityLow.
 */
package com.jalvinex.sf.server.apps.statistics;

import java.util.Date;

/**
 * What is a request for a statistics update
 */
public class TaskStatisticRequest extends StatisticRequest {

	/**
	 * Handed to StatisticRequest as the type by the constructor, so every request built through
	 * this class carries it.
	 */
	public final static String TYPE_TASK = "task";

	/**
	 * Plain totals on a task statistic: open, edited, created and closed.
	 */
	public final static String PROPERTY_OPEN = "open";

	public final static String PROPERTY_EDITED = "edited";

	public final static String PROPERTY_CREATED = "created";

	public final static String PROPERTY_CLOSED = "closed";

	/**
	 * One property per status; the OK one is spelled "statusOK", with a capital K, unlike the
	 * "statusOk" aliases in TaskStatisticListQuery.
	 */
	public final static String PROPERTY_STATUS_NOT_STARTED = "statusNotStarted";

	public final static String PROPERTY_STATUS_OK = "statusOK";

	public final static String PROPERTY_STATUS_WARNING = "statusWarning";

	public final static String PROPERTY_STATUS_ALERT = "statusAlert";

	public final static String PROPERTY_STATUS_COMPLETE = "statusComplete";

	/**
	 * One property per priority level, Highest down to Lowest.
	 */
	public final static String PROPERTY_PRIORITY_HIGHEST = "priorityHighest";

	public final static String PROPERTY_PRIORITY_HIGH = "priorityHigh";

	public final static String PROPERTY_PRIORITY_MEDIUM = "priorityMedium";

	public final static String PROPERTY_PRIORITY_LOW = "priorityLow";

	public final static String PROPERTY_PRIORITY_LOWEST = "priorityLowest";

	/**
	 * Each status combined with each priority: five statuses times five priorities gives these 25
	 * names.
	 */
	public final static String PROPERTY_STATUS_ALERT_PRIORITY_HIGHEST = "statusAlertPriorityHighest";

	public final static String PROPERTY_STATUS_ALERT_PRIORITY_HIGH = "statusAlertPriorityHigh";

	public final static String PROPERTY_STATUS_ALERT_PRIORITY_MEDIUM = "statusAlertPriorityMedium";

	public final static String PROPERTY_STATUS_ALERT_PRIORITY_LOW = "statusAlertPriorityLow";

	public final static String PROPERTY_STATUS_ALERT_PRIORITY_LOWEST = "statusAlertPriorityLowest";

	public final static String PROPERTY_STATUS_COMPLETE_PRIORITY_HIGHEST = "statusCompletePriorityHighest";

	public final static String PROPERTY_STATUS_COMPLETE_PRIORITY_HIGH = "statusCompletePriorityHigh";

	public final static String PROPERTY_STATUS_COMPLETE_PRIORITY_MEDIUM = "statusCompletePriorityMedium";

	public final static String PROPERTY_STATUS_COMPLETE_PRIORITY_LOW = "statusCompletePriorityLow";

	public final static String PROPERTY_STATUS_COMPLETE_PRIORITY_LOWEST = "statusCompletePriorityLowest";

	public final static String PROPERTY_STATUS_OK_PRIORITY_HIGHEST = "statusOKPriorityHighest";

	public final static String PROPERTY_STATUS_OK_PRIORITY_HIGH = "statusOKPriorityHigh";

	public final static String PROPERTY_STATUS_OK_PRIORITY_MEDIUM = "statusOKPriorityMedium";

	public final static String PROPERTY_STATUS_OK_PRIORITY_LOW = "statusOKPriorityLow";

	public final static String PROPERTY_STATUS_OK_PRIORITY_LOWEST = "statusOKPriorityLowest";

	public final static String PROPERTY_STATUS_NOT_STARTED_PRIORITY_HIGHEST = "statusNotStartedPriorityHighest";

	public final static String PROPERTY_STATUS_NOT_STARTED_PRIORITY_HIGH = "statusNotStartedPriorityHigh";

	public final static String PROPERTY_STATUS_NOT_STARTED_PRIORITY_MEDIUM = "statusNotStartedPriorityMedium";

	public final static String PROPERTY_STATUS_NOT_STARTED_PRIORITY_LOW = "statusNotStartedPriorityLow";

	public final static String PROPERTY_STATUS_NOT_STARTED_PRIORITY_LOWEST = "statusNotStartedPriorityLowest";

	public final static String PROPERTY_STATUS_WARNING_PRIORITY_HIGHEST = "statusWarningPriorityHighest";

	public final static String PROPERTY_STATUS_WARNING_PRIORITY_HIGH = "statusWarningPriorityHigh";

	public final static String PROPERTY_STATUS_WARNING_PRIORITY_MEDIUM = "statusWarningPriorityMedium";

	public final static String PROPERTY_STATUS_WARNING_PRIORITY_LOW = "statusWarningPriorityLow";

	public final static String PROPERTY_STATUS_WARNING_PRIORITY_LOWEST = "statusWarningPriorityLowest";

	/**
	 * The property string is handed to StatisticRequest as given and is not checked here against
	 * the constants above; the action value is likewise passed through unchanged.
	 */
	public TaskStatisticRequest(String context, Date statDate, String property, int action) {
		super(context, statDate, TYPE_TASK, property, action);
	}
}
// End of TaskStatisticRequest
