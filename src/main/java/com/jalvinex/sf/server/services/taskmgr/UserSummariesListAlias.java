/*
 * Keeps a static two-way table between the six column names of UserSummariesList and the ids 0 to
 * 5. Both directions live in one HashMap filled once by the static block. getColumnName looks up
 * by Integer key and getColumnId by String key.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Maps the column names of UserSummariesList to numeric column ids and back.
 */
public class UserSummariesListAlias {

    /**
     * Holds name to id and id to name entries side by side; a String key never equals an
     * Integer key. Written only by the static block below.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String STATUS = "status";
    public static final String COUNT = "count";
    public static final String USERNAME = "username";
    public static final String FULL_NAME = "fullName";
    public static final String ESTIMATED_HOURS = "estimatedHours";
    public static final String REQUIRED_HOURS = "requiredHours";

    protected static final int smBaseFieldId = 0;

    /**
     * Ids 0 to 5 without gaps; UserSummariesList.addRow and UserSummariesRow.getColumnDataById
     * switch on these values.
     */
    protected static final int i_STATUS = smBaseFieldId + 0;
    protected static final int i_COUNT = smBaseFieldId + 1;
    protected static final int i_USERNAME = smBaseFieldId + 2;
    protected static final int i_FULL_NAME = smBaseFieldId + 3;
    protected static final int i_ESTIMATED_HOURS = smBaseFieldId + 4;
    protected static final int i_REQUIRED_HOURS = smBaseFieldId + 5;

    static {
        // Both directions go into one map; leaving out either put breaks the lookup in that
        // direction only.
        smFieldMap.put(STATUS, new Integer(i_STATUS));
        smFieldMap.put(new Integer(i_STATUS), STATUS);
        smFieldMap.put(COUNT, new Integer(i_COUNT));
        smFieldMap.put(new Integer(i_COUNT), COUNT);
        smFieldMap.put(USERNAME, new Integer(i_USERNAME));
        smFieldMap.put(new Integer(i_USERNAME), USERNAME);
        smFieldMap.put(FULL_NAME, new Integer(i_FULL_NAME));
        smFieldMap.put(new Integer(i_FULL_NAME), FULL_NAME);
        smFieldMap.put(ESTIMATED_HOURS, new Integer(i_ESTIMATED_HOURS));
        smFieldMap.put(new Integer(i_ESTIMATED_HOURS), ESTIMATED_HOURS);
        smFieldMap.put(REQUIRED_HOURS, new Integer(i_REQUIRED_HOURS));
        smFieldMap.put(new Integer(i_REQUIRED_HOURS), REQUIRED_HOURS);
    }

    /**
     * The first id not used here.
     */
    protected static int getNextColumnId() {
        // Six ids are declared, 0 through 5, so this returns 6.
        return smBaseFieldId + 6;
    }

    /**
     * An unknown id throws IllegalArgumentException.
     */
    protected static String getColumnName(int columnId) {
        // Boxed to match the Integer keys: 1 yields "count", while 6 finds nothing and throws.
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
        // "requiredHours" returns 5; a null name finds no entry and throws.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
