/*
 * Fixes the six column names of the guest monitoring list and their ids 0 to 5. Both directions
 * are stored in one static map, built when the class loads. getColumnName and getColumnId consult
 * that map and throw when the input is unknown, and getNextColumnId reports the first free id.
 */
package com.jalvinex.sf.server.services.monitoring;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Column names and ids of GuestMonitoringSubscriptionList.
 */
public class GuestMonitoringSubscriptionListAlias {

    /**
     * Maps each column name to its Integer id and each id back to its name.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String SUBSCRIPTION_TYPE = "subscriptionType";
    public static final String OBJECT_KEY = "objectKey";
    public static final String EMAIL = "email";
    public static final String EVENT_TARGET_TYPE = "eventTargetType";
    public static final String EVENT_OPERATION = "eventOperation";
    public static final String STATUS = "status";

    /**
     * Every id is this base plus an offset, so changing the base shifts all six ids and the next
     * free id together.
     */
    protected static final int smBaseFieldId = 0;
    protected static final int i_SUBSCRIPTION_TYPE = smBaseFieldId + 0;
    protected static final int i_OBJECT_KEY = smBaseFieldId + 1;
    protected static final int i_EMAIL = smBaseFieldId + 2;
    protected static final int i_EVENT_TARGET_TYPE = smBaseFieldId + 3;
    protected static final int i_EVENT_OPERATION = smBaseFieldId + 4;
    protected static final int i_STATUS = smBaseFieldId + 5;

    static {
        // Names are String keys and ids are Integer keys, so both directions fit in one map. For
        // example, "email" maps to 2 and 2 maps back to "email".
        smFieldMap.put(SUBSCRIPTION_TYPE, new Integer(i_SUBSCRIPTION_TYPE));
        smFieldMap.put(new Integer(i_SUBSCRIPTION_TYPE), SUBSCRIPTION_TYPE);
        smFieldMap.put(OBJECT_KEY, new Integer(i_OBJECT_KEY));
        smFieldMap.put(new Integer(i_OBJECT_KEY), OBJECT_KEY);
        smFieldMap.put(EMAIL, new Integer(i_EMAIL));
        smFieldMap.put(new Integer(i_EMAIL), EMAIL);
        smFieldMap.put(EVENT_TARGET_TYPE, new Integer(i_EVENT_TARGET_TYPE));
        smFieldMap.put(new Integer(i_EVENT_TARGET_TYPE), EVENT_TARGET_TYPE);
        smFieldMap.put(EVENT_OPERATION, new Integer(i_EVENT_OPERATION));
        smFieldMap.put(new Integer(i_EVENT_OPERATION), EVENT_OPERATION);
        smFieldMap.put(STATUS, new Integer(i_STATUS));
        smFieldMap.put(new Integer(i_STATUS), STATUS);
    }

    /**
     * Returns the first column id not used here.
     */
    protected static int getNextColumnId() {
        // Ids 0 through 5 are in use, so this returns 6.
        return smBaseFieldId + 6;
    }

    protected static String getColumnName(int columnId) {
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            // An unknown id such as 9 throws IllegalArgumentException.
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
