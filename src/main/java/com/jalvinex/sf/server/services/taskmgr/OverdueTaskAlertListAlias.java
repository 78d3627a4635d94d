/*
 * Keeps the fixed set of ten column names of the overdue task alert list with their ids 0 to 9,
 * and looks up either one from the other. The ids are compile-time constants so that the list and
 * row classes can switch on them. The static block registers every pair in both directions of one
 * map when the class loads, before any lookup can run.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Maps the column names of OverdueTaskAlertList to numeric column ids and back.
 */
public class OverdueTaskAlertListAlias {

    /**
     * Holds name to id and id to name entries side by side; a String key never equals an
     * Integer key. Written only by the static block below.
     */
    private static HashMap smFieldMap = new HashMap();

    /**
     * These names are the keys accepted by getColumnId and returned by getColumnName.
     */
    public static final String SEND_TO_ROLE = "sendToRole";
    public static final String ROLE_ID = "roleId";
    public static final String SEND_TO_USERS = "sendToUsers";
    public static final String USER_IDS = "userIds";
    public static final String SEND_TO_CREATOR = "sendToCreator";
    public static final String CREATOR_ID = "creatorId";
    public static final String ASSIGNED_TO_ID = "assignedToId";
    public static final String DAYS_OVERDUE = "daysOverdue";
    public static final String TASK_ID = "taskId";
    public static final String PROJECT_ID = "projectId";

    /**
     * Every id is this base plus an offset, so changing the base shifts all ten ids and
     * getNextColumnId together.
     */
    protected static final int smBaseFieldId = 0;

    /**
     * Ids must stay distinct and match the case labels in OverdueTaskAlertList and
     * OverdueTaskAlertRow, since both switch on these constants.
     */
    protected static final int i_SEND_TO_ROLE = smBaseFieldId + 0;
    protected static final int i_ROLE_ID = smBaseFieldId + 1;
    protected static final int i_SEND_TO_USERS = smBaseFieldId + 2;
    protected static final int i_USER_IDS = smBaseFieldId + 3;
    protected static final int i_SEND_TO_CREATOR = smBaseFieldId + 4;
    protected static final int i_CREATOR_ID = smBaseFieldId + 5;
    protected static final int i_ASSIGNED_TO_ID = smBaseFieldId + 6;
    protected static final int i_DAYS_OVERDUE = smBaseFieldId + 7;
    protected static final int i_TASK_ID = smBaseFieldId + 8;
    protected static final int i_PROJECT_ID = smBaseFieldId + 9;

    static {
        // Each column adds two entries, name to boxed id and boxed id to name; a new column needs
        // both lines, or one lookup direction will miss it.
        smFieldMap.put(SEND_TO_ROLE, new Integer(i_SEND_TO_ROLE));
        smFieldMap.put(new Integer(i_SEND_TO_ROLE), SEND_TO_ROLE);
        smFieldMap.put(ROLE_ID, new Integer(i_ROLE_ID));
        smFieldMap.put(new Integer(i_ROLE_ID), ROLE_ID);
        smFieldMap.put(SEND_TO_USERS, new Integer(i_SEND_TO_USERS));
        smFieldMap.put(new Integer(i_SEND_TO_USERS), SEND_TO_USERS);
        smFieldMap.put(USER_IDS, new Integer(i_USER_IDS));
        smFieldMap.put(new Integer(i_USER_IDS), USER_IDS);
        smFieldMap.put(SEND_TO_CREATOR, new Integer(i_SEND_TO_CREATOR));
        smFieldMap.put(new Integer(i_SEND_TO_CREATOR), SEND_TO_CREATOR);
        smFieldMap.put(CREATOR_ID, new Integer(i_CREATOR_ID));
        smFieldMap.put(new Integer(i_CREATOR_ID), CREATOR_ID);
        smFieldMap.put(ASSIGNED_TO_ID, new Integer(i_ASSIGNED_TO_ID));
        smFieldMap.put(new Integer(i_ASSIGNED_TO_ID), ASSIGNED_TO_ID);
        smFieldMap.put(DAYS_OVERDUE, new Integer(i_DAYS_OVERDUE));
        smFieldMap.put(new Integer(i_DAYS_OVERDUE), DAYS_OVERDUE);
        smFieldMap.put(TASK_ID, new Integer(i_TASK_ID));
        smFieldMap.put(new Integer(i_TASK_ID), TASK_ID);
        smFieldMap.put(PROJECT_ID, new Integer(i_PROJECT_ID));
        smFieldMap.put(new Integer(i_PROJECT_ID), PROJECT_ID);
    }

    /**
     * The first id not used here.
     */
    protected static int getNextColumnId() {
        // Ten ids, 0 through 9, are in use, so this returns 10; it must grow when a column is
        // added.
        return smBaseFieldId + 10;
    }

    /**
     * An unknown id throws IllegalArgumentException.
     */
    protected static String getColumnName(int columnId) {
        // The id is boxed so it matches the Integer keys put in by the static block; e.g. 7 finds
        // daysOverdue.
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            throw new IllegalArgumentException("columnId: " + columnId);
        }
        return columnName;
    }

    /**
     * An unknown or null name throws InvalidColumnNameException.
     */
    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        // A String lookup can only hit the name entries; e.g. taskId returns 8.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
