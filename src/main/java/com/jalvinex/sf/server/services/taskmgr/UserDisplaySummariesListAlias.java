/*
 * Keeps a static two-way table between the eleven column names of UserDisplaySummariesList and the
 * ids 0 to 10. The static block fills one HashMap with both directions when the class loads.
 * getColumnName then looks up by Integer key and getColumnId by String key. The i_ constants are
 * the values the list and the row switch on. A new column therefore needs a name and id pair here,
 * a put in each direction, and a case in both UserDisplaySummariesList.addRow and
 * UserDisplaySummariesRow.getColumnDataById.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Maps the column names of UserDisplaySummariesList to numeric column ids and back.
 */
public class UserDisplaySummariesListAlias {

    /**
     * Holds name to id and id to name entries side by side; a String key never equals an
     * Integer key. Written only by the static block below.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String USERNAME = "username";
    public static final String FULL_NAME = "fullName";
    public static final String ALERT = "alert";
    public static final String WARNING = "warning";
    public static final String OK = "ok";
    public static final String NOT_STARTED = "notStarted";
    public static final String COMPLETED = "completed";
    public static final String ESTIMATED_HOURS = "estimatedHours";
    public static final String REQUIRED_HOURS = "requiredHours";
    public static final String TOTAL_INCOMPLETE = "totalIncomplete";
    public static final String TOTAL = "total";

    /**
     * Every id is an offset from this base, so changing it moves all eleven ids and
     * getNextColumnId together.
     */
    protected static final int smBaseFieldId = 0;

    /**
     * Ids run without gaps from 0 to 10; the switches in UserDisplaySummariesList and
     * UserDisplaySummariesRow use these same values.
     */
    protected static final int i_USERNAME = smBaseFieldId + 0;
    protected static final int i_FULL_NAME = smBaseFieldId + 1;
    protected static final int i_ALERT = smBaseFieldId + 2;
    protected static final int i_WARNING = smBaseFieldId + 3;
    protected static final int i_OK = smBaseFieldId + 4;
    protected static final int i_NOT_STARTED = smBaseFieldId + 5;
    protected static final int i_COMPLETED = smBaseFieldId + 6;
    protected static final int i_ESTIMATED_HOURS = smBaseFieldId + 7;
    protected static final int i_REQUIRED_HOURS = smBaseFieldId + 8;
    protected static final int i_TOTAL_INCOMPLETE = smBaseFieldId + 9;
    protected static final int i_TOTAL = smBaseFieldId + 10;

    static {
        // Each column needs both puts: without the Integer-keyed one getColumnName throws for that
        // id, and without the String-keyed one getColumnId throws for that name.
        smFieldMap.put(USERNAME, new Integer(i_USERNAME));
        smFieldMap.put(new Integer(i_USERNAME), USERNAME);
        smFieldMap.put(FULL_NAME, new Integer(i_FULL_NAME));
        smFieldMap.put(new Integer(i_FULL_NAME), FULL_NAME);
        smFieldMap.put(ALERT, new Integer(i_ALERT));
        smFieldMap.put(new Integer(i_ALERT), ALERT);
        smFieldMap.put(WARNING, new Integer(i_WARNING));
        smFieldMap.put(new Integer(i_WARNING), WARNING);
        smFieldMap.put(OK, new Integer(i_OK));
        smFieldMap.put(new Integer(i_OK), OK);
        smFieldMap.put(NOT_STARTED, new Integer(i_NOT_STARTED));
        smFieldMap.put(new Integer(i_NOT_STARTED), NOT_STARTED);
        smFieldMap.put(COMPLETED, new Integer(i_COMPLETED));
        smFieldMap.put(new Integer(i_COMPLETED), COMPLETED);
        smFieldMap.put(ESTIMATED_HOURS, new Integer(i_ESTIMATED_HOURS));
        smFieldMap.put(new Integer(i_ESTIMATED_HOURS), ESTIMATED_HOURS);
        smFieldMap.put(REQUIRED_HOURS, new Integer(i_REQUIRED_HOURS));
        smFieldMap.put(new Integer(i_REQUIRED_HOURS), REQUIRED_HOURS);
        smFieldMap.put(TOTAL_INCOMPLETE, new Integer(i_TOTAL_INCOMPLETE));
        smFieldMap.put(new Integer(i_TOTAL_INCOMPLETE), TOTAL_INCOMPLETE);
        smFieldMap.put(TOTAL, new Integer(i_TOTAL));
        smFieldMap.put(new Integer(i_TOTAL), TOTAL);
    }

    /**
     * The first id not used here.
     */
    protected static int getNextColumnId() {
        // Eleven ids are declared, 0 through 10, so this returns 11; a new column needs this
        // raised with it.
        return smBaseFieldId + 11;
    }

    /**
     * An unknown id throws IllegalArgumentException.
     */
    protected static String getColumnName(int columnId) {
        // The int is boxed because the keys are Integer objects, and Integer equality is by value,
        // so a new Integer finds the stored entry. For example, 10 yields "total", while 11 finds
        // nothing.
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
        // A String key only ever hits a name-to-id entry, so "ok" returns 4; a null name finds no
        // entry in the HashMap and falls through to the exception.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
