/*
 * Maps the four project activity column names to ids 0 through 3 and back, through one static map
 * filled once at class load. A lookup in either direction throws when its key is unknown.
 */
package com.jalvinex.sf.server.services.core;

import java.util.HashMap;

/**
 * Column names and ids of ProjectActivityList.
 * One map holds both directions: a name maps to its Integer id and an Integer id maps back to its
 * name.
 */
public class ProjectActivityListAlias {

    /**
     * String keys and Integer keys never compare equal, so both directions share this map without
     * clashing; it is written only in the static block.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String PROJECT_ID = "projectId";
    public static final String ACTIVITY_COUNT = "activityCount";
    public static final String DATE_LAST_MODIFIED = "dateLastModified";
    public static final String ACTIVITY_RANKING = "activityRanking";

    protected static final int smBaseFieldId = 0;

    protected static final int i_PROJECT_ID = smBaseFieldId + 0;
    protected static final int i_ACTIVITY_COUNT = smBaseFieldId + 1;
    protected static final int i_DATE_LAST_MODIFIED = smBaseFieldId + 2;
    protected static final int i_ACTIVITY_RANKING = smBaseFieldId + 3;

    static {
        smFieldMap.put(PROJECT_ID, new Integer(i_PROJECT_ID));
        smFieldMap.put(new Integer(i_PROJECT_ID), PROJECT_ID);
        smFieldMap.put(ACTIVITY_COUNT, new Integer(i_ACTIVITY_COUNT));
        smFieldMap.put(new Integer(i_ACTIVITY_COUNT), ACTIVITY_COUNT);
        smFieldMap.put(DATE_LAST_MODIFIED, new Integer(i_DATE_LAST_MODIFIED));
        smFieldMap.put(new Integer(i_DATE_LAST_MODIFIED), DATE_LAST_MODIFIED);
        smFieldMap.put(ACTIVITY_RANKING, new Integer(i_ACTIVITY_RANKING));
        smFieldMap.put(new Integer(i_ACTIVITY_RANKING), ACTIVITY_RANKING);
    }

    /**
     * @return the first column id free for a subclass
     */
    protected static int getNextColumnId() {
        // Four is one past the last id, i_ACTIVITY_RANKING = 3. Adding a column means raising this
        // and extending the static block together.
        return smBaseFieldId + 4;
    }

    /**
     * @return the name of the column with the given id
     */
    protected static String getColumnName(int columnId) {
        // An id with no name, say 7, throws the unchecked IllegalArgumentException rather than a
        // checked exception.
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
        // A String key only ever maps to an Integer here, so the cast holds. A name outside the
        // four, or null, finds nothing and throws InvalidColumnNameException.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
