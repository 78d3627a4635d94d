/*
 * Defines the three columns of the recent-project list, id (0), title (1) and projectPathString
 * (2), and one static map, filled once when the class loads, that translates between names and ids
 * in both directions for RecentProjectList and RecentProjectRow.
 */
package com.jalvinex.sf.server.services.auditing;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Column names and ids of RecentProjectList.
 */
public class RecentProjectListAlias {

    /**
     * Maps each column name to its Integer id and each id back to its name.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String PROJECT_PATH_STRING = "projectPathString";

    protected static final int smBaseFieldId = 0;
    protected static final int i_ID = smBaseFieldId + 0;
    protected static final int i_TITLE = smBaseFieldId + 1;
    protected static final int i_PROJECT_PATH_STRING = smBaseFieldId + 2;

    static {
        // Names map to Integer ids and ids map back to names in the same map; String and Integer
        // keys never collide.
        smFieldMap.put(ID, new Integer(i_ID));
        smFieldMap.put(new Integer(i_ID), ID);
        smFieldMap.put(TITLE, new Integer(i_TITLE));
        smFieldMap.put(new Integer(i_TITLE), TITLE);
        smFieldMap.put(PROJECT_PATH_STRING, new Integer(i_PROJECT_PATH_STRING));
        smFieldMap.put(new Integer(i_PROJECT_PATH_STRING), PROJECT_PATH_STRING);
    }

    /**
     * Returns the first column id not used here.
     */
    protected static int getNextColumnId() {
        // The highest id used is base + 2, so the first free id is base + 3, which is 3.
        return smBaseFieldId + 3;
    }

    protected static String getColumnName(int columnId) {
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            throw new IllegalArgumentException("columnId: " + columnId);
        }
        return columnName;
    }

    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        // The name lookup is exact and case-sensitive; an unknown or null name gives the checked
        // InvalidColumnNameException, unlike the unchecked error for an unknown id.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
