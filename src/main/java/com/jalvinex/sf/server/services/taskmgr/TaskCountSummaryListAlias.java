/*
 * Fixes the two columns of the task count summary, status with id 0 and count with id 1. It
 * translates between names and ids through one map that is filled in both directions when the
 * class loads.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Maps the column names of TaskCountSummaryList to numeric column ids and back.
 */
public class TaskCountSummaryListAlias {

    /**
     * Holds name to id and id to name entries side by side; a String key never equals an
     * Integer key. Written only by the static block below.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String STATUS = "status";
    public static final String COUNT = "count";

    /**
     * Both ids are offsets from this base, and so is the value of getNextColumnId.
     */
    protected static final int smBaseFieldId = 0;

    protected static final int i_STATUS = smBaseFieldId + 0;
    protected static final int i_COUNT = smBaseFieldId + 1;

    static {
        // Every column needs both its name-to-id and its id-to-name entry, or one lookup direction
        // fails.
        smFieldMap.put(STATUS, new Integer(i_STATUS));
        smFieldMap.put(new Integer(i_STATUS), STATUS);
        smFieldMap.put(COUNT, new Integer(i_COUNT));
        smFieldMap.put(new Integer(i_COUNT), COUNT);
    }

    /**
     * The first id not used here.
     */
    protected static int getNextColumnId() {
        // Two ids, 0 and 1, are in use, so this returns 2.
        return smBaseFieldId + 2;
    }

    /**
     * An unknown id throws IllegalArgumentException.
     */
    protected static String getColumnName(int columnId) {
        // Boxing matches the Integer keys of the map; e.g. 1 returns count.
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
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
