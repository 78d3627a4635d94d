/*
 * Maps the nine project list column names to ids 0 through 8 and back, through one static map
 * filled once at class load. Unknown names or ids make the lookups throw, and getNextColumnId
 * gives subclasses the first id they can number from without a collision.
 */
package com.jalvinex.sf.server.services.core;

import java.util.HashMap;

/**
 * Column names and ids of ProjectList; subclasses number their own columns from
 * getNextColumnId.
 * One map holds both directions: a name maps to its Integer id and an Integer id maps back to its
 * name.
 */
public class ProjectListAlias {

    /**
     * String keys and Integer keys never compare equal, so names and ids share this map without
     * clashing; it is written only in the static block.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String DESCRIPTION = "description";
    public static final String PROJECT_PATH_STRING = "projectPathString";
    public static final String DELETED = "deleted";
    public static final String STATUS = "status";
    public static final String ACCESS_LEVEL = "accessLevel";
    public static final String DATE_CREATED = "dateCreated";
    public static final String CREATED_BY_USERNAME = "createdByUsername";

    /**
     * With a base of 0, each id equals its offset, from i_ID = 0 to i_CREATED_BY_USERNAME = 8.
     */
    protected static final int smBaseFieldId = 0;

    protected static final int i_ID = smBaseFieldId + 0;
    protected static final int i_TITLE = smBaseFieldId + 1;
    protected static final int i_DESCRIPTION = smBaseFieldId + 2;
    protected static final int i_PROJECT_PATH_STRING = smBaseFieldId + 3;
    protected static final int i_DELETED = smBaseFieldId + 4;
    protected static final int i_STATUS = smBaseFieldId + 5;
    protected static final int i_ACCESS_LEVEL = smBaseFieldId + 6;
    protected static final int i_DATE_CREATED = smBaseFieldId + 7;
    protected static final int i_CREATED_BY_USERNAME = smBaseFieldId + 8;

    static {
        // Each column is entered twice, name to boxed id and id to name, so both lookups below
        // succeed for every column. A column entered in only one direction would fail one of them.
        smFieldMap.put(ID, new Integer(i_ID));
        smFieldMap.put(new Integer(i_ID), ID);
        smFieldMap.put(TITLE, new Integer(i_TITLE));
        smFieldMap.put(new Integer(i_TITLE), TITLE);
        smFieldMap.put(DESCRIPTION, new Integer(i_DESCRIPTION));
        smFieldMap.put(new Integer(i_DESCRIPTION), DESCRIPTION);
        smFieldMap.put(PROJECT_PATH_STRING, new Integer(i_PROJECT_PATH_STRING));
        smFieldMap.put(new Integer(i_PROJECT_PATH_STRING), PROJECT_PATH_STRING);
        smFieldMap.put(DELETED, new Integer(i_DELETED));
        smFieldMap.put(new Integer(i_DELETED), DELETED);
        smFieldMap.put(STATUS, new Integer(i_STATUS));
        smFieldMap.put(new Integer(i_STATUS), STATUS);
        smFieldMap.put(ACCESS_LEVEL, new Integer(i_ACCESS_LEVEL));
        smFieldMap.put(new Integer(i_ACCESS_LEVEL), ACCESS_LEVEL);
        smFieldMap.put(DATE_CREATED, new Integer(i_DATE_CREATED));
        smFieldMap.put(new Integer(i_DATE_CREATED), DATE_CREATED);
        smFieldMap.put(CREATED_BY_USERNAME, new Integer(i_CREATED_BY_USERNAME));
        smFieldMap.put(new Integer(i_CREATED_BY_USERNAME), CREATED_BY_USERNAME);
    }

    /**
     * @return the first column id free for a subclass
     */
    protected static int getNextColumnId() {
        // Nine is one past the last id, 8. A new column needs this raised and a pair of entries
        // added above, or a subclass's first id would clash with it.
        return smBaseFieldId + 9;
    }

    /**
     * @return the name of the column with the given id
     */
    protected static String getColumnName(int columnId) {
        // Integer keys only ever map to Strings, so the cast holds. An id with no name, say 9 or
        // -1, throws the unchecked IllegalArgumentException.
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            throw new IllegalArgumentException("columnId: " + columnId);
        }
        return columnName;
    }

    /**
     * @return the id of the named column
     * @throws InvalidColumnNameException if there is no such column
     */
    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        // A name outside the nine, including null, finds no entry and throws
        // InvalidColumnNameException. Names match case-sensitively, so "Title" fails.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
