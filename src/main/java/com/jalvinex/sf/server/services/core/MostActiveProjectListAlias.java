/*
 * Translates between the six column names of MostActiveProjectList and their integer ids, in both
 * directions. A static block fills one shared map when the class loads. The two lookup methods
 * throw for any name or id that was not registered there.
 */
package com.jalvinex.sf.server.services.core;

import java.util.HashMap;

/**
 * Column names and ids of MostActiveProjectList.
 * One map holds both directions: a name maps to its Integer id and an Integer id maps back to its
 * name.
 */
public class MostActiveProjectListAlias {

    /**
     * Name keys and id keys share this map without colliding, because a String never equals an
     * Integer.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String PROJECT_PATH_STRING = "projectPathString";
    public static final String DELETED = "deleted";
    public static final String ACTIVITY_COUNT = "activityCount";
    public static final String DATE_LAST_MODIFIED = "dateLastModified";

    /**
     * Column ids are offsets from this base, running 0 through 5.
     */
    protected static final int smBaseFieldId = 0;

    protected static final int i_ID = smBaseFieldId + 0;
    protected static final int i_TITLE = smBaseFieldId + 1;
    protected static final int i_PROJECT_PATH_STRING = smBaseFieldId + 2;
    protected static final int i_DELETED = smBaseFieldId + 3;
    protected static final int i_ACTIVITY_COUNT = smBaseFieldId + 4;
    protected static final int i_DATE_LAST_MODIFIED = smBaseFieldId + 5;

    static {
        // Each column is put twice, name to id and id to name, so both lookups below work from the
        // same map.
        smFieldMap.put(ID, new Integer(i_ID));
        smFieldMap.put(new Integer(i_ID), ID);
        smFieldMap.put(TITLE, new Integer(i_TITLE));
        smFieldMap.put(new Integer(i_TITLE), TITLE);
        smFieldMap.put(PROJECT_PATH_STRING, new Integer(i_PROJECT_PATH_STRING));
        smFieldMap.put(new Integer(i_PROJECT_PATH_STRING), PROJECT_PATH_STRING);
        smFieldMap.put(DELETED, new Integer(i_DELETED));
        smFieldMap.put(new Integer(i_DELETED), DELETED);
        smFieldMap.put(ACTIVITY_COUNT, new Integer(i_ACTIVITY_COUNT));
        smFieldMap.put(new Integer(i_ACTIVITY_COUNT), ACTIVITY_COUNT);
        smFieldMap.put(DATE_LAST_MODIFIED, new Integer(i_DATE_LAST_MODIFIED));
        smFieldMap.put(new Integer(i_DATE_LAST_MODIFIED), DATE_LAST_MODIFIED);
    }

    /**
     * @return the first column id free for a subclass
     */
    protected static int getNextColumnId() {
        // Must stay one past the highest id above, which is 5, so it returns 6; adding a column
        // here means raising it.
        return smBaseFieldId + 6;
    }

    /**
     * @return the name of the column with the given id
     */
    protected static String getColumnName(int columnId) {
        // An id with no entry, such as 6, throws IllegalArgumentException instead of returning
        // null.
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
        // Names are case-sensitive: "title" gives 1, while "Title" throws
        // InvalidColumnNameException.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
