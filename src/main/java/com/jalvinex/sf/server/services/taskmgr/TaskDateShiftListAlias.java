/*
 * Keeps a two-way table between the 21 column names of the task date-shift list and their numeric
 * ids 0 to 20. A static initializer fills one shared HashMap with each name mapped to its boxed id
 * and each boxed id mapped back to its name, so both lookups read the same map. TaskDateShiftList
 * and TaskDateShiftRow switch on the i_ constants directly, while names are translated through
 * getColumnName and getColumnId. The map is written only during class initialization, so callers
 * need no call order before a lookup.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Maps the column names of TaskDateShiftList to numeric column ids and back.
 */
public class TaskDateShiftListAlias {

    /**
     * Holds name to id and id to name entries side by side; a String key never equals an
     * Integer key. Written only by the static block below.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String ID = "id";
    public static final String PROJECT_PATH = "projectPath";
    public static final String FOLDER_PATH = "folderPath";
    public static final String NAME = "name";
    public static final String TITLE = "title";
    public static final String CREATED_BY_USERNAME = "createdByUsername";
    public static final String DESCRIPTION = "description";
    public static final String STATUS = "status";
    public static final String PRIORITY = "priority";
    public static final String ESTIMATED_HOURS = "estimatedHours";
    public static final String REQUIRED_HOURS = "requiredHours";
    public static final String NEW_START_DATE = "newStartDate";
    public static final String NEW_END_DATE = "newEndDate";
    public static final String ORIGINAL_START_DATE = "originalStartDate";
    public static final String ORIGINAL_END_DATE = "originalEndDate";
    public static final String ASSIGNED_TO_USERNAME = "assignedToUsername";
    public static final String ACCOMPLISHED = "accomplished";
    public static final String PLANNED = "planned";
    public static final String ISSUES = "issues";
    public static final String VERSION = "version";
    public static final String INCLUDE_WEEKENDS = "includeWeekends";

    /**
     * Every id is an offset from this base. Changing it shifts every i_ constant, the keys and
     * values stored in the map, and the result of getNextColumnId, all together.
     */
    protected static final int smBaseFieldId = 0;

    /**
     * Ids must stay unique and contiguous. As case labels in TaskDateShiftList.addRow and
     * TaskDateShiftRow.getColumnDataById, a duplicate would not compile. As map keys, a duplicate
     * would overwrite the earlier name.
     */
    protected static final int i_ID = smBaseFieldId + 0;
    protected static final int i_PROJECT_PATH = smBaseFieldId + 1;
    protected static final int i_FOLDER_PATH = smBaseFieldId + 2;
    protected static final int i_NAME = smBaseFieldId + 3;
    protected static final int i_TITLE = smBaseFieldId + 4;
    protected static final int i_CREATED_BY_USERNAME = smBaseFieldId + 5;
    protected static final int i_DESCRIPTION = smBaseFieldId + 6;
    protected static final int i_STATUS = smBaseFieldId + 7;
    protected static final int i_PRIORITY = smBaseFieldId + 8;
    protected static final int i_ESTIMATED_HOURS = smBaseFieldId + 9;
    protected static final int i_REQUIRED_HOURS = smBaseFieldId + 10;
    protected static final int i_NEW_START_DATE = smBaseFieldId + 11;
    protected static final int i_NEW_END_DATE = smBaseFieldId + 12;
    protected static final int i_ORIGINAL_START_DATE = smBaseFieldId + 13;
    protected static final int i_ORIGINAL_END_DATE = smBaseFieldId + 14;
    protected static final int i_ASSIGNED_TO_USERNAME = smBaseFieldId + 15;
    protected static final int i_ACCOMPLISHED = smBaseFieldId + 16;
    protected static final int i_PLANNED = smBaseFieldId + 17;
    protected static final int i_ISSUES = smBaseFieldId + 18;
    protected static final int i_VERSION = smBaseFieldId + 19;
    protected static final int i_INCLUDE_WEEKENDS = smBaseFieldId + 20;

    static {
        smFieldMap.put(ID, new Integer(i_ID));
        smFieldMap.put(new Integer(i_ID), ID);
        smFieldMap.put(PROJECT_PATH, new Integer(i_PROJECT_PATH));
        smFieldMap.put(new Integer(i_PROJECT_PATH), PROJECT_PATH);
        smFieldMap.put(FOLDER_PATH, new Integer(i_FOLDER_PATH));
        smFieldMap.put(new Integer(i_FOLDER_PATH), FOLDER_PATH);
        smFieldMap.put(NAME, new Integer(i_NAME));
        smFieldMap.put(new Integer(i_NAME), NAME);
        smFieldMap.put(TITLE, new Integer(i_TITLE));
        smFieldMap.put(new Integer(i_TITLE), TITLE);
        smFieldMap.put(CREATED_BY_USERNAME, new Integer(i_CREATED_BY_USERNAME));
        smFieldMap.put(new Integer(i_CREATED_BY_USERNAME), CREATED_BY_USERNAME);
        smFieldMap.put(DESCRIPTION, new Integer(i_DESCRIPTION));
        smFieldMap.put(new Integer(i_DESCRIPTION), DESCRIPTION);
        smFieldMap.put(STATUS, new Integer(i_STATUS));
        smFieldMap.put(new Integer(i_STATUS), STATUS);
        smFieldMap.put(PRIORITY, new Integer(i_PRIORITY));
        smFieldMap.put(new Integer(i_PRIORITY), PRIORITY);
        smFieldMap.put(ESTIMATED_HOURS, new Integer(i_ESTIMATED_HOURS));
        smFieldMap.put(new Integer(i_ESTIMATED_HOURS), ESTIMATED_HOURS);
        smFieldMap.put(REQUIRED_HOURS, new Integer(i_REQUIRED_HOURS));
        smFieldMap.put(new Integer(i_REQUIRED_HOURS), REQUIRED_HOURS);
        smFieldMap.put(NEW_START_DATE, new Integer(i_NEW_START_DATE));
        smFieldMap.put(new Integer(i_NEW_START_DATE), NEW_START_DATE);
        smFieldMap.put(NEW_END_DATE, new Integer(i_NEW_END_DATE));
        smFieldMap.put(new Integer(i_NEW_END_DATE), NEW_END_DATE);
        smFieldMap.put(ORIGINAL_START_DATE, new Integer(i_ORIGINAL_START_DATE));
        smFieldMap.put(new Integer(i_ORIGINAL_START_DATE), ORIGINAL_START_DATE);
        smFieldMap.put(ORIGINAL_END_DATE, new Integer(i_ORIGINAL_END_DATE));
        smFieldMap.put(new Integer(i_ORIGINAL_END_DATE), ORIGINAL_END_DATE);
        smFieldMap.put(ASSIGNED_TO_USERNAME, new Integer(i_ASSIGNED_TO_USERNAME));
        smFieldMap.put(new Integer(i_ASSIGNED_TO_USERNAME), ASSIGNED_TO_USERNAME);
        smFieldMap.put(ACCOMPLISHED, new Integer(i_ACCOMPLISHED));
        smFieldMap.put(new Integer(i_ACCOMPLISHED), ACCOMPLISHED);
        smFieldMap.put(PLANNED, new Integer(i_PLANNED));
        smFieldMap.put(new Integer(i_PLANNED), PLANNED);
        smFieldMap.put(ISSUES, new Integer(i_ISSUES));
        smFieldMap.put(new Integer(i_ISSUES), ISSUES);
        smFieldMap.put(VERSION, new Integer(i_VERSION));
        smFieldMap.put(new Integer(i_VERSION), VERSION);
        smFieldMap.put(INCLUDE_WEEKENDS, new Integer(i_INCLUDE_WEEKENDS));
        smFieldMap.put(new Integer(i_INCLUDE_WEEKENDS), INCLUDE_WEEKENDS);
    }

    /**
     * The first id not used here.
     */
    protected static int getNextColumnId() {
        // The result is base + 21 because the highest id here, i_INCLUDE_WEEKENDS, is base + 20;
        // with base 0 it returns 21.
        return smBaseFieldId + 21;
    }

    /**
     * An unknown id throws IllegalArgumentException.
     */
    protected static String getColumnName(int columnId) {
        // The id is boxed so it matches the Integer keys. Integer.equals compares values, so a
        // newly boxed 4 finds "title" even though it is a different object from the one stored.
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
        // A String argument only matches the name entries, because the Integer keys never equal a
        // String. Names are case sensitive: "title" returns 4, while "Title" throws.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
