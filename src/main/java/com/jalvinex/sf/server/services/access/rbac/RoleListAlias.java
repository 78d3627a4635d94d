/*
 * Maps each role column alias to a numeric column id, and each id back to its alias. Both
 * directions are stored in one static map filled once when the class loads. RoleList uses
 * getColumnName and getColumnId for its conversions, and addRow switches on the i_ constants. Ids
 * run from smBaseFieldId to smBaseFieldId + 11, and getNextColumnId gives the first free id after
 * them.
 */
package com.jalvinex.sf.server.services.access.rbac;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;

import java.util.HashMap;

/**
 * Defines mapping of column names to column IDs and column IDs to column names.
 */
public class RoleListAlias {
    /**
     * Holds both directions in one raw map. Alias strings map to Integer ids, and Integer ids
     * (autoboxed in the static block) map to alias strings. Lookups by new Integer(id) still work
     * because Integer compares by value. The "deleted" alias has no id and is not in the map.
     */
    private static HashMap smFieldMap = new HashMap();
    public static final String ID = "id";
    public static final String PROJECT_ID = "projectId";
    public static final String PROJECT_TITLE = "projectTitle";
    public static final String PROJECT_PATH_STRING = "projectPathString";
    public static final String TITLE = "title";
    public static final String PROJECT_DESCRIPTION = "projectDescription";
    public static final String DESCRIPTION = "description";
    public static final String STATUS = "status";
    public static final String DELETED = "deleted";
    public static final String BLOCK_RECURSE = "blockRecurse";
    public static final String TYPE = "type";
    public static final String REQUESTABLE = "requestable";
    public static final String SEARCH_SCORE = "searchScore";
    /**
     * Every column id is an offset from this base; with a base of 0, i_SEARCH_SCORE is 11.
     */
    protected static final int smBaseFieldId = 0;
    protected static final int i_ID = smBaseFieldId + 0;
    protected static final int i_PROJECT_ID = smBaseFieldId + 1;
    protected static final int i_PROJECT_TITLE = smBaseFieldId + 2;
    protected static final int i_PROJECT_PATH_STRING = smBaseFieldId + 3;
    protected static final int i_TITLE = smBaseFieldId + 4;
    protected static final int i_PROJECT_DESCRIPTION = smBaseFieldId + 5;
    protected static final int i_DESCRIPTION = smBaseFieldId + 6;
    protected static final int i_STATUS = smBaseFieldId + 7;
    protected static final int i_BLOCK_RECURSE = smBaseFieldId + 8;
    protected static final int i_TYPE = smBaseFieldId + 9;
    protected static final int i_REQUESTABLE = smBaseFieldId + 10;
    protected static final int i_SEARCH_SCORE = smBaseFieldId + 11;

    static {
        smFieldMap.put(ID, new Integer(i_ID));
        smFieldMap.put(i_ID, ID);
        smFieldMap.put(PROJECT_ID, new Integer(i_PROJECT_ID));
        smFieldMap.put(i_PROJECT_ID, PROJECT_ID);
        smFieldMap.put(PROJECT_TITLE, new Integer(i_PROJECT_TITLE));
        smFieldMap.put(i_PROJECT_TITLE, PROJECT_TITLE);
        smFieldMap.put(PROJECT_PATH_STRING, new Integer(i_PROJECT_PATH_STRING));
        smFieldMap.put(i_PROJECT_PATH_STRING, PROJECT_PATH_STRING);
        smFieldMap.put(TITLE, new Integer(i_TITLE));
        smFieldMap.put(i_TITLE, TITLE);
        smFieldMap.put(PROJECT_DESCRIPTION, new Integer(i_PROJECT_DESCRIPTION));
        smFieldMap.put(i_PROJECT_DESCRIPTION, PROJECT_DESCRIPTION);
        smFieldMap.put(DESCRIPTION, new Integer(i_DESCRIPTION));
        smFieldMap.put(i_DESCRIPTION, DESCRIPTION);
        smFieldMap.put(STATUS, new Integer(i_STATUS));
        smFieldMap.put(i_STATUS, STATUS);
        smFieldMap.put(BLOCK_RECURSE, new Integer(i_BLOCK_RECURSE));
        smFieldMap.put(i_BLOCK_RECURSE, BLOCK_RECURSE);
        smFieldMap.put(TYPE, new Integer(i_TYPE));
        smFieldMap.put(i_TYPE, TYPE);
        smFieldMap.put(REQUESTABLE, new Integer(i_REQUESTABLE));
        smFieldMap.put(i_REQUESTABLE, REQUESTABLE);
        smFieldMap.put(SEARCH_SCORE, new Integer(i_SEARCH_SCORE));
        smFieldMap.put(i_SEARCH_SCORE, SEARCH_SCORE);
    }

    /**
     * Returns 12, the first id after i_SEARCH_SCORE.
     */
    protected static int getNextColumnId() {
        return i_SEARCH_SCORE + 1;
    }

    /**
     * Unknown ids throw IllegalArgumentException carrying the id, for example "columnId: 42",
     * rather than InvalidColumnIndexException.
     */
    protected static String getColumnName(int columnId) {
        String columnName = (String) smFieldMap.get(new Integer(columnId));

        if (columnName == null) {
            String msg = "columnId: " + columnId;
            throw new IllegalArgumentException(msg);
        }

        return columnName;
    }

    /**
     * A name with no id, such as "deleted" or any misspelt alias, throws
     * InvalidColumnNameException. Otherwise the Integer is unboxed on return.
     */
    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        Integer columnId = (Integer) smFieldMap.get(columnName);

        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }

        return columnId;
    }
}
