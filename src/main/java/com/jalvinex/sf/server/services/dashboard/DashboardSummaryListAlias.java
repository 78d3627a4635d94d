/*
 * Keeps a single static two-way map between 22 dashboard column names and the ids 0 to 21, filled
 * once when the class is initialized. getColumnName and getColumnId are plain lookups in that map
 * that throw on a miss. DashboardSummaryList uses these methods and also uses the i_ constants as
 * switch labels. Adding a column takes a name constant, an id constant, both map entries, a case
 * in DashboardSummaryList.addRow and a raised getNextColumnId value.
 */
package com.jalvinex.sf.server.services.dashboard;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Maps the column names of DashboardSummaryList to numeric column ids and back.
 */
public class DashboardSummaryListAlias {

    /**
     * Holds name to id and id to name entries side by side; a String key never equals an
     * Integer key. Written only by the static block below.
     */
    private static HashMap smFieldMap = new HashMap();

    /**
     * These strings are the exact keys that getColumnId accepts, and the lookup is case sensitive.
     */
    public static final String PROJECT_ID = "projectId";
    public static final String PROJECT_PATH = "projectPath";
    public static final String PROJECT_TITLE = "projectTitle";
    public static final String ACTIVITY_PERCENTAGE = "activityPercentage";
    public static final String ACTIVITY_RANKING = "activityRanking";
    public static final String TASK_START_DATE = "taskStartDate";
    public static final String TASK_END_DATE = "taskEndDate";
    public static final String CURRENT_STATUS = "currentStatus";
    public static final String ALERT_TIME = "alertTime";
    public static final String WARNING_TIME = "warningTime";
    /**
     * Starts with a capital letter, unlike the other names, so only "OkTime" resolves to id 10 and
     * "okTime" throws.
     */
    public static final String OK_TIME = "OkTime";
    public static final String TOTAL_ESTIMATED_HOURS = "totalEstimatedHours";
    public static final String TOTAL_REQUIRED_HOURS = "totalRequiredHours";
    public static final String ARTIFACT_COUNT_PRIORITY_HIGHEST = "artifactCountPriorityHighest";
    public static final String ARTIFACT_COUNT_PRIORITY_HIGH = "artifactCountPriorityHigh";
    public static final String ARTIFACT_COUNT_PRIORITY_MEDIUM = "artifactCountPriorityMedium";
    public static final String ARTIFACT_COUNT_PRIORITY_LOW = "artifactCountPriorityLow";
    public static final String ARTIFACT_COUNT_PRIORITY_LOWEST = "artifactCountPriorityLowest";
    public static final String ARTIFACT_COUNT_PRIORITY_NONE = "artifactCountPriorityNone";
    public static final String TOTAL_ESTIMATED_EFFORT = "totalEstimatedEffort";
    public static final String TOTAL_ACTUAL_EFFORT = "totalActualEffort";
    public static final String TOTAL_REMAINING_EFFORT = "totalRemainingEffort";

    /**
     * Every id is an offset from this base; it must stay a compile-time constant because the ids
     * are case labels in DashboardSummaryList.addRow.
     */
    protected static final int smBaseFieldId = 0;

    /**
     * Ids run from 0 to 21 with no gaps; two equal ids would make those case labels fail to
     * compile, and the later map entry would overwrite the earlier one.
     */
    protected static final int i_PROJECT_ID = smBaseFieldId + 0;
    protected static final int i_PROJECT_PATH = smBaseFieldId + 1;
    protected static final int i_PROJECT_TITLE = smBaseFieldId + 2;
    protected static final int i_ACTIVITY_PERCENTAGE = smBaseFieldId + 3;
    protected static final int i_ACTIVITY_RANKING = smBaseFieldId + 4;
    protected static final int i_TASK_START_DATE = smBaseFieldId + 5;
    protected static final int i_TASK_END_DATE = smBaseFieldId + 6;
    protected static final int i_CURRENT_STATUS = smBaseFieldId + 7;
    protected static final int i_ALERT_TIME = smBaseFieldId + 8;
    protected static final int i_WARNING_TIME = smBaseFieldId + 9;
    protected static final int i_OK_TIME = smBaseFieldId + 10;
    protected static final int i_TOTAL_ESTIMATED_HOURS = smBaseFieldId + 11;
    protected static final int i_TOTAL_REQUIRED_HOURS = smBaseFieldId + 12;
    protected static final int i_ARTIFACT_COUNT_PRIORITY_HIGHEST = smBaseFieldId + 13;
    protected static final int i_ARTIFACT_COUNT_PRIORITY_HIGH = smBaseFieldId + 14;
    protected static final int i_ARTIFACT_COUNT_PRIORITY_MEDIUM = smBaseFieldId + 15;
    protected static final int i_ARTIFACT_COUNT_PRIORITY_LOW = smBaseFieldId + 16;
    protected static final int i_ARTIFACT_COUNT_PRIORITY_LOWEST = smBaseFieldId + 17;
    protected static final int i_ARTIFACT_COUNT_PRIORITY_NONE = smBaseFieldId + 18;
    protected static final int i_TOTAL_ESTIMATED_EFFORT = smBaseFieldId + 19;
    protected static final int i_TOTAL_ACTUAL_EFFORT = smBaseFieldId + 20;
    protected static final int i_TOTAL_REMAINING_EFFORT = smBaseFieldId + 21;

    static {
        // Each column is entered twice, name to id and then id to name; for example, "projectId"
        // maps to 0 and 0 maps back to "projectId".
        smFieldMap.put(PROJECT_ID, new Integer(i_PROJECT_ID));
        smFieldMap.put(new Integer(i_PROJECT_ID), PROJECT_ID);
        smFieldMap.put(PROJECT_PATH, new Integer(i_PROJECT_PATH));
        smFieldMap.put(new Integer(i_PROJECT_PATH), PROJECT_PATH);
        smFieldMap.put(PROJECT_TITLE, new Integer(i_PROJECT_TITLE));
        smFieldMap.put(new Integer(i_PROJECT_TITLE), PROJECT_TITLE);
        smFieldMap.put(ACTIVITY_PERCENTAGE, new Integer(i_ACTIVITY_PERCENTAGE));
        smFieldMap.put(new Integer(i_ACTIVITY_PERCENTAGE), ACTIVITY_PERCENTAGE);
        smFieldMap.put(ACTIVITY_RANKING, new Integer(i_ACTIVITY_RANKING));
        smFieldMap.put(new Integer(i_ACTIVITY_RANKING), ACTIVITY_RANKING);
        smFieldMap.put(TASK_START_DATE, new Integer(i_TASK_START_DATE));
        smFieldMap.put(new Integer(i_TASK_START_DATE), TASK_START_DATE);
        smFieldMap.put(TASK_END_DATE, new Integer(i_TASK_END_DATE));
        smFieldMap.put(new Integer(i_TASK_END_DATE), TASK_END_DATE);
        smFieldMap.put(CURRENT_STATUS, new Integer(i_CURRENT_STATUS));
        smFieldMap.put(new Integer(i_CURRENT_STATUS), CURRENT_STATUS);
        smFieldMap.put(ALERT_TIME, new Integer(i_ALERT_TIME));
        smFieldMap.put(new Integer(i_ALERT_TIME), ALERT_TIME);
        smFieldMap.put(WARNING_TIME, new Integer(i_WARNING_TIME));
        smFieldMap.put(new Integer(i_WARNING_TIME), WARNING_TIME);
        smFieldMap.put(OK_TIME, new Integer(i_OK_TIME));
        smFieldMap.put(new Integer(i_OK_TIME), OK_TIME);
        smFieldMap.put(TOTAL_ESTIMATED_HOURS, new Integer(i_TOTAL_ESTIMATED_HOURS));
        smFieldMap.put(new Integer(i_TOTAL_ESTIMATED_HOURS), TOTAL_ESTIMATED_HOURS);
        smFieldMap.put(TOTAL_REQUIRED_HOURS, new Integer(i_TOTAL_REQUIRED_HOURS));
        smFieldMap.put(new Integer(i_TOTAL_REQUIRED_HOURS), TOTAL_REQUIRED_HOURS);
        smFieldMap.put(ARTIFACT_COUNT_PRIORITY_HIGHEST, new Integer(i_ARTIFACT_COUNT_PRIORITY_HIGHEST));
        smFieldMap.put(new Integer(i_ARTIFACT_COUNT_PRIORITY_HIGHEST), ARTIFACT_COUNT_PRIORITY_HIGHEST);
        smFieldMap.put(ARTIFACT_COUNT_PRIORITY_HIGH, new Integer(i_ARTIFACT_COUNT_PRIORITY_HIGH));
        smFieldMap.put(new Integer(i_ARTIFACT_COUNT_PRIORITY_HIGH), ARTIFACT_COUNT_PRIORITY_HIGH);
        smFieldMap.put(ARTIFACT_COUNT_PRIORITY_MEDIUM, new Integer(i_ARTIFACT_COUNT_PRIORITY_MEDIUM));
        smFieldMap.put(new Integer(i_ARTIFACT_COUNT_PRIORITY_MEDIUM), ARTIFACT_COUNT_PRIORITY_MEDIUM);
        smFieldMap.put(ARTIFACT_COUNT_PRIORITY_LOW, new Integer(i_ARTIFACT_COUNT_PRIORITY_LOW));
        smFieldMap.put(new Integer(i_ARTIFACT_COUNT_PRIORITY_LOW), ARTIFACT_COUNT_PRIORITY_LOW);
        smFieldMap.put(ARTIFACT_COUNT_PRIORITY_LOWEST, new Integer(i_ARTIFACT_COUNT_PRIORITY_LOWEST));
        smFieldMap.put(new Integer(i_ARTIFACT_COUNT_PRIORITY_LOWEST), ARTIFACT_COUNT_PRIORITY_LOWEST);
        smFieldMap.put(ARTIFACT_COUNT_PRIORITY_NONE, new Integer(i_ARTIFACT_COUNT_PRIORITY_NONE));
        smFieldMap.put(new Integer(i_ARTIFACT_COUNT_PRIORITY_NONE), ARTIFACT_COUNT_PRIORITY_NONE);
        smFieldMap.put(TOTAL_ESTIMATED_EFFORT, new Integer(i_TOTAL_ESTIMATED_EFFORT));
        smFieldMap.put(new Integer(i_TOTAL_ESTIMATED_EFFORT), TOTAL_ESTIMATED_EFFORT);
        smFieldMap.put(TOTAL_ACTUAL_EFFORT, new Integer(i_TOTAL_ACTUAL_EFFORT));
        smFieldMap.put(new Integer(i_TOTAL_ACTUAL_EFFORT), TOTAL_ACTUAL_EFFORT);
        smFieldMap.put(TOTAL_REMAINING_EFFORT, new Integer(i_TOTAL_REMAINING_EFFORT));
        smFieldMap.put(new Integer(i_TOTAL_REMAINING_EFFORT), TOTAL_REMAINING_EFFORT);
    }

    /**
     * The first id not used here.
     */
    protected static int getNextColumnId() {
        // Returns 22, one past the highest id of 21; it is a fixed sum, so it must be raised by
        // hand when a column is added.
        return smBaseFieldId + 22;
    }

    /**
     * An unknown id throws IllegalArgumentException.
     */
    protected static String getColumnName(int columnId) {
        // The boxed Integer matches the stored key by value, so 10 finds "OkTime", while any id
        // outside 0 to 21 finds nothing.
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            // The message carries the id, for example "columnId: 30".
            throw new IllegalArgumentException("columnId: " + columnId);
        }
        return columnName;
    }

    /**
     * An unknown or null name throws InvalidColumnNameException.
     */
    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        // A null name misses as well, because no entry has a null key, so it also reaches the
        // throw below.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        // Unboxes the stored id; for example, "taskEndDate" gives 6.
        return columnId.intValue();
    }
}
