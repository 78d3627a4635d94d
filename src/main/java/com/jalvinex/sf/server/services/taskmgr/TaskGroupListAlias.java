/*
 * Adds one column, the status rollup, after the column ids of FolderListAlias, and defers every
 * other name or id to it. The status rollup id is one past the folder ids. getNextColumnId reports
 * one past that for any further extension.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.server.services.core.FolderListAlias;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Maps the column names of TaskGroupList to numeric column ids and back.
 */
public class TaskGroupListAlias extends FolderListAlias {

    /**
     * Holds name to id and id to name entries side by side; a String key never equals an
     * Integer key. Written only by the static block below.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String STATUS_ROLLUP = "statusRollup";

    /**
     * Static fields initialise in textual order, so this base is known before the static block
     * stores i_STATUS_ROLLUP.
     */
    protected static final int smBaseFieldId = FolderListAlias.getNextColumnId();

    protected static final int i_STATUS_ROLLUP = smBaseFieldId + 0;

    static {
        // Stored both ways, name to id and id to name.
        smFieldMap.put(STATUS_ROLLUP, new Integer(i_STATUS_ROLLUP));
        smFieldMap.put(new Integer(i_STATUS_ROLLUP), STATUS_ROLLUP);
    }

    /**
     * The first id not used here.
     */
    protected static int getNextColumnId() {
        return smBaseFieldId + 1;
    }

    /**
     * Ids not held here are looked up in FolderListAlias.
     */
    protected static String getColumnName(int columnId) {
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            return FolderListAlias.getColumnName(columnId);
        }
        return columnName;
    }

    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        // A name not held here goes to FolderListAlias, which decides whether it is known.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            return FolderListAlias.getColumnId(columnName);
        }
        return columnId.intValue();
    }
}
