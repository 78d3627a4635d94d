/*
 * Numbers the group list columns from 0 and converts between column names and ids in both
 * directions through one static map. Unknown ids and unknown names fail with an exception rather
 * than returning null. getNextColumnId marks where a subclass may start its own ids.
 */
package com.jalvinex.sf.server.services.group;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;

import java.util.HashMap;

/**
 * Defines mapping of column names to column IDs and column IDs to column names of the {@link GroupList}.
 */
public class GroupListAlias {
    /**
     * One map holds both directions: String name to Integer id, and Integer id to String name.
     */
    private static HashMap smFieldMap = new HashMap();
    public static final String ID = "id";
    public static final String FULL_NAME = "fullName";
    public static final String DESCRIPTION = "description";
    /**
     * Only a query alias: it gets no id and no map entry, so getColumnId("deleted") throws
     * InvalidColumnNameException.
     */
    public static final String DELETED = "deleted";
    /**
     * Zero and the offsets below are compile-time constants, which lets GroupList and GroupRow
     * switch on these ids.
     */
    protected static final int smBaseFieldId = 0;
    protected static final int i_ID = smBaseFieldId + 0;
    protected static final int i_FULL_NAME = smBaseFieldId + 1;
    protected static final int i_DESCRIPTION = smBaseFieldId + 2;

    static {
        smFieldMap.put(ID, new Integer(i_ID));
        smFieldMap.put(new Integer(i_ID), ID);
        smFieldMap.put(FULL_NAME, new Integer(i_FULL_NAME));
        smFieldMap.put(new Integer(i_FULL_NAME), FULL_NAME);
        smFieldMap.put(DESCRIPTION, new Integer(i_DESCRIPTION));
        smFieldMap.put(new Integer(i_DESCRIPTION), DESCRIPTION);
    }

    /**
     * @return the first id after the last column, where the columns of a subclass start
     */
    protected static int getNextColumnId() {
        // Returns 3, since ids 0 to 2 are in use.
        return i_DESCRIPTION + 1;
    }

    /**
     * An id with no name throws IllegalArgumentException with the id in its message.
     */
    protected static String getColumnName(int columnId) {
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            throw new IllegalArgumentException("columnId: " + columnId);
        }
        return columnName;
    }

    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        // Example: "fullName" gives 1, while "deleted" finds no entry and throws.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
