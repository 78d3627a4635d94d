/*
 * Assigns the five TaskSummaryList columns the fixed ids 0 to 4 and keeps one static map from each
 * name to its id and back, filled once when the class initializes. TaskSummaryList passes its
 * column name and id lookups to this class, and the switch in its addRow uses the same id
 * constants.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Maps the column names of TaskSummaryList to numeric column ids and back.
 */
public class TaskSummaryListAlias {

    /**
     * Holds name to id and id to name entries side by side; a String key never equals an
     * Integer key. Written only by the static block below.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String NAME = "name";
    public static final String STATUS = "status";
    public static final String COUNT = "count";
    public static final String PROJECT_PATH = "projectPath";
    public static final String DATE_CREATED = "dateCreated";

    /**
     * Added to every id below; with 0, i_COUNT is 0 + 2 = 2.
     */
    protected static final int smBaseFieldId = 0;

    protected static final int i_NAME = smBaseFieldId + 0;
    protected static final int i_STATUS = smBaseFieldId + 1;
    protected static final int i_COUNT = smBaseFieldId + 2;
    protected static final int i_PROJECT_PATH = smBaseFieldId + 3;
    protected static final int i_DATE_CREATED = smBaseFieldId + 4;

    static {
        // Each column is entered in both directions, so "count" maps to 2 and 2 maps back to
        // "count". A duplicate id would let the later put replace the earlier name.
        smFieldMap.put(NAME, new Integer(i_NAME));
        smFieldMap.put(new Integer(i_NAME), NAME);
        smFieldMap.put(STATUS, new Integer(i_STATUS));
        smFieldMap.put(new Integer(i_STATUS), STATUS);
        smFieldMap.put(COUNT, new Integer(i_COUNT));
        smFieldMap.put(new Integer(i_COUNT), COUNT);
        smFieldMap.put(PROJECT_PATH, new Integer(i_PROJECT_PATH));
        smFieldMap.put(new Integer(i_PROJECT_PATH), PROJECT_PATH);
        smFieldMap.put(DATE_CREATED, new Integer(i_DATE_CREATED));
        smFieldMap.put(new Integer(i_DATE_CREATED), DATE_CREATED);
    }

    /**
     * The first id not used here.
     */
    protected static int getNextColumnId() {
        // 5 is one past i_DATE_CREATED (4). The value is set by hand and must grow when a column
        // is added.
        return smBaseFieldId + 5;
    }

    /**
     * An unknown id throws IllegalArgumentException.
     */
    protected static String getColumnName(int columnId) {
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
        // getColumnId("dateCreated") returns 4; a name in a different case, such as "DateCreated",
        // finds no entry and throws.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
