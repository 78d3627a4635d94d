/*
 * Static registry for the seven subscription list columns, numbered 0 to 6. One map, filled once
 * in the static initializer, holds both directions: name to Integer id and Integer id to name.
 * getColumnName and getColumnId translate for MonitoringSubscriptionList, and getNextColumnId
 * gives the first free id to anything numbering columns after these.
 */
package com.jalvinex.sf.server.services.monitoring;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Column names and ids of MonitoringSubscriptionList.
 */
public class MonitoringSubscriptionListAlias {

    /**
     * Maps each column name to its Integer id and each id back to its name.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String OBJECT_KEY = "objectKey";
    public static final String OBJECT_TITLE = "objectTitle";
    public static final String LAST_MODIFIED_DATE = "lastModifiedDate";
    public static final String OBJECT_IS_FOLDER = "objectIsFolder";
    public static final String OBJECT_TYPE_NAME = "objectTypeName";
    public static final String PROJECT_PATH_STRING = "projectPathString";
    public static final String PROJECT_TITLE = "projectTitle";

    /**
     * Every id below is offset from this base, so changing it shifts all seven ids together.
     */
    protected static final int smBaseFieldId = 0;
    protected static final int i_OBJECT_KEY = smBaseFieldId + 0;
    protected static final int i_OBJECT_TITLE = smBaseFieldId + 1;
    protected static final int i_LAST_MODIFIED_DATE = smBaseFieldId + 2;
    protected static final int i_OBJECT_IS_FOLDER = smBaseFieldId + 3;
    protected static final int i_OBJECT_TYPE_NAME = smBaseFieldId + 4;
    protected static final int i_PROJECT_PATH_STRING = smBaseFieldId + 5;
    protected static final int i_PROJECT_TITLE = smBaseFieldId + 6;

    static {
        // Both directions share one map without clashing because name keys are Strings and id keys
        // are Integers.
        smFieldMap.put(OBJECT_KEY, new Integer(i_OBJECT_KEY));
        smFieldMap.put(new Integer(i_OBJECT_KEY), OBJECT_KEY);
        smFieldMap.put(OBJECT_TITLE, new Integer(i_OBJECT_TITLE));
        smFieldMap.put(new Integer(i_OBJECT_TITLE), OBJECT_TITLE);
        smFieldMap.put(LAST_MODIFIED_DATE, new Integer(i_LAST_MODIFIED_DATE));
        smFieldMap.put(new Integer(i_LAST_MODIFIED_DATE), LAST_MODIFIED_DATE);
        smFieldMap.put(OBJECT_IS_FOLDER, new Integer(i_OBJECT_IS_FOLDER));
        smFieldMap.put(new Integer(i_OBJECT_IS_FOLDER), OBJECT_IS_FOLDER);
        smFieldMap.put(OBJECT_TYPE_NAME, new Integer(i_OBJECT_TYPE_NAME));
        smFieldMap.put(new Integer(i_OBJECT_TYPE_NAME), OBJECT_TYPE_NAME);
        smFieldMap.put(PROJECT_PATH_STRING, new Integer(i_PROJECT_PATH_STRING));
        smFieldMap.put(new Integer(i_PROJECT_PATH_STRING), PROJECT_PATH_STRING);
        smFieldMap.put(PROJECT_TITLE, new Integer(i_PROJECT_TITLE));
        smFieldMap.put(new Integer(i_PROJECT_TITLE), PROJECT_TITLE);
    }

    /**
     * Returns the first column id not used here.
     */
    protected static int getNextColumnId() {
        // Seven columns from base 0 give 0 + 7 = 7; adding a column here means raising this count
        // too.
        return smBaseFieldId + 7;
    }

    protected static String getColumnName(int columnId) {
        // An unknown id, for example 7, throws IllegalArgumentException rather than returning
        // null.
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            throw new IllegalArgumentException("columnId: " + columnId);
        }
        return columnName;
    }

    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        // Name keys always map to Integers, so the cast holds; an unknown name throws
        // InvalidColumnNameException.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
