/*
 * Maps the three column names of RolePathList to ids 0 to 2 and back, in one static map filled
 * once at class load. These ids select the cases in RolePathList.addRow and
 * RolePathRow.getColumnDataById.
 */
package com.jalvinex.sf.server.services.access.rbac;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;

import java.util.HashMap;

/**
 * Defines mapping of column names to column IDs and column IDs to column names of the {@link RolePathList}.
 */
public class RolePathListAlias {
    /**
     * One map holds both directions: String name to Integer id, and Integer id to String name.
     */
    private static HashMap smFieldMap = new HashMap();
    public static final String TYPE = "type";
    public static final String VALUE = "value";
    public static final String REPOSITORY_ID = "repositoryId";
    protected static final int smBaseFieldId = 0;
    protected static final int i_TYPE = smBaseFieldId + 0;
    protected static final int i_VALUE = smBaseFieldId + 1;
    protected static final int i_REPOSITORY_ID = smBaseFieldId + 2;

    static {
        // String and Integer keys share the map without collision, because a String never equals
        // an Integer.
        smFieldMap.put(TYPE, new Integer(i_TYPE));
        smFieldMap.put(new Integer(i_TYPE), TYPE);
        smFieldMap.put(VALUE, new Integer(i_VALUE));
        smFieldMap.put(new Integer(i_VALUE), VALUE);
        smFieldMap.put(REPOSITORY_ID, new Integer(i_REPOSITORY_ID));
        smFieldMap.put(new Integer(i_REPOSITORY_ID), REPOSITORY_ID);
    }

    /**
     * @return the first id after the last column, where the columns of a subclass start
     */
    protected static int getNextColumnId() {
        // With the base at 0, this is 3.
        return i_REPOSITORY_ID + 1;
    }

    /**
     * An id with no name throws IllegalArgumentException with the id in its message.
     */
    protected static String getColumnName(int columnId) {
        // An unknown id, such as 3, finds no entry and throws.
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            throw new IllegalArgumentException("columnId: " + columnId);
        }
        return columnName;
    }

    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        // An unregistered name throws InvalidColumnNameException carrying that name.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
