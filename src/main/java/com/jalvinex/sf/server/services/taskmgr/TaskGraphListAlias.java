/*
 * Translates between the two column names of a task graph list and their ids: 0 for the task count
 * and 1 for the username. A single static map, filled when the class loads, serves both
 * directions, and lookups of unknown keys throw.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Maps the column names of TaskGraphList to numeric column ids and back.
 */
public class TaskGraphListAlias {

    /**
     * Holds name to id and id to name entries side by side; a String key never equals an
     * Integer key. Written only by the static block below.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String TASK_COUNT = "task_count";
    public static final String USERNAME = "username";

    protected static final int smBaseFieldId = 0;

    /**
     * These are constants because the base is the constant 0, which lets TaskGraphRow and
     * TaskGraphList use them as case labels.
     */
    protected static final int i_TASK_COUNT = smBaseFieldId + 0;
    protected static final int i_USERNAME = smBaseFieldId + 1;

    static {
        // Each column is stored both ways: "username" maps to 1 and 1 maps back to "username".
        smFieldMap.put(TASK_COUNT, new Integer(i_TASK_COUNT));
        smFieldMap.put(new Integer(i_TASK_COUNT), TASK_COUNT);
        smFieldMap.put(USERNAME, new Integer(i_USERNAME));
        smFieldMap.put(new Integer(i_USERNAME), USERNAME);
    }

    /**
     * The first id not used here.
     */
    protected static int getNextColumnId() {
        // 2 is one past i_USERNAME; it must rise with any added column.
        return smBaseFieldId + 2;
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
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
