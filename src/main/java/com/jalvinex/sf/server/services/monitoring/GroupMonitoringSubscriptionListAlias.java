/*
 * Fixes the three column names of the group monitoring list and their ids 0 to 2. Both directions
 * are kept in one static map, filled when the class loads. getColumnName and getColumnId look up
 * that map and throw on unknown input.
 */
package com.jalvinex.sf.server.services.monitoring;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Column names and ids of GroupMonitoringSubscriptionList.
 */
public class GroupMonitoringSubscriptionListAlias {

    /**
     * Maps each column name to its Integer id and each id back to its name.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String GROUP_ID = "groupId";
    public static final String FULL_NAME = "fullName";
    public static final String OBJECT_KEY = "objectKey";

    protected static final int smBaseFieldId = 0;
    protected static final int i_GROUP_ID = smBaseFieldId + 0;
    protected static final int i_FULL_NAME = smBaseFieldId + 1;
    protected static final int i_OBJECT_KEY = smBaseFieldId + 2;

    static {
        // Name keys are Strings and id keys are Integers, so both directions fit in one map
        // without clashing. For example, "fullName" maps to 1 and 1 maps back to "fullName".
        smFieldMap.put(GROUP_ID, new Integer(i_GROUP_ID));
        smFieldMap.put(new Integer(i_GROUP_ID), GROUP_ID);
        smFieldMap.put(FULL_NAME, new Integer(i_FULL_NAME));
        smFieldMap.put(new Integer(i_FULL_NAME), FULL_NAME);
        smFieldMap.put(OBJECT_KEY, new Integer(i_OBJECT_KEY));
        smFieldMap.put(new Integer(i_OBJECT_KEY), OBJECT_KEY);
    }

    /**
     * Returns the first column id not used here.
     */
    protected static int getNextColumnId() {
        // Ids 0, 1 and 2 are taken, so this returns 3.
        return smBaseFieldId + 3;
    }

    protected static String getColumnName(int columnId) {
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            // An unknown id such as 7 gives IllegalArgumentException, not
            // InvalidColumnIndexException.
            throw new IllegalArgumentException("columnId: " + columnId);
        }
        return columnName;
    }

    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            // An unknown or null name throws InvalidColumnNameException, which carries that name.
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
