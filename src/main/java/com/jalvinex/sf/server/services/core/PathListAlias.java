package com.jalvinex.sf.server.services.core;

import java.util.HashMap;

public class PathListAlias {

    /**
     * One map serves both directions: a name maps to an Integer id, and an Integer id maps back to
     * its name. It is filled only in the static block.
     */
    private static HashMap smFieldMap = new HashMap();

    public final static String PATH = "path";
    public final static String TITLE = "title";
    public final static String TYPE = "type";

    protected static final int smBaseFieldId = 0;

    static {

        // Set up field names and field id HashMap
        int fieldId = smBaseFieldId - 1;
        // Ids start at smBaseFieldId: path 0, title 1, type 2. These must stay equal to i_PATH,
        // i_TITLE and i_TYPE, which are declared separately.
        fieldId++;
        smFieldMap.put(PATH, new Integer(fieldId));
        smFieldMap.put(new Integer(fieldId), PATH);
        fieldId++;
        smFieldMap.put(TITLE, new Integer(fieldId));
        smFieldMap.put(new Integer(fieldId), TITLE);
        fieldId++;
        smFieldMap.put(TYPE, new Integer(fieldId));
        smFieldMap.put(new Integer(fieldId), TYPE);
    }

    protected static final int i_PATH = 0;
    protected static final int i_TITLE = 1;
    protected static final int i_TYPE = 2;

    /**
     * Returns the next column Id to this module base class columnId value.
     * All modules that derive from this should start their column ids at this number.
     */
    protected static int getNextColumnId() {
        // Fixed at one past i_TYPE. Adding a column here means raising this value.
        return 3;
    }


    /**
     * Returns the columnName for the given columnId
     *
     * @param  columnId the columnId for which to get a value
     * @return the name of the column
     */
    protected static String getColumnName(int columnId) {
        // An unknown id throws IllegalArgumentException, not InvalidColumnNameException.
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            String msg = "columnId: " + columnId;
            throw new IllegalArgumentException(msg);
        }
        return columnName;
    }

    /**
     * Returns the columnId for the given columnName
     *
     * @param  columnName the name of the column
     * @return the columnId for which to get a value
     */
    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        // An unknown name, or null, finds nothing and throws InvalidColumnNameException.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }


}
