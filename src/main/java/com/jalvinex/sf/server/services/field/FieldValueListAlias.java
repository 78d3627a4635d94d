/*
 * Keeps one static two-way table between the eight column names of the field value list and their
 * ids 0 to 7. The static block fills both directions when the class loads. getColumnName and
 * getColumnId read the table and throw on a miss. FieldValueList and FieldValueRow switch on the
 * i_ constants, so a column's name, id and table entries must change together here.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Maps the column names of FieldValueList to numeric column ids and back.
 */
public class FieldValueListAlias {

    /**
     * Holds name to id and id to name entries side by side; a String key never equals an
     * Integer key. Written only by the static block below.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String ID = "id";
    public static final String FIELD_ID = "fieldId";
    public static final String FOLDER_ID = "folderId";
    public static final String VALUE = "value";
    public static final String VALUE_CLASS = "valueClass";
    public static final String IS_DEFAULT_VALUE = "isDefaultValue";
    public static final String DISPLAY_ORDER = "displayOrder";
    public static final String DELETED = "deleted";

    /**
     * Every id is an offset from this base, so changing the base shifts all ids and
     * getNextColumnId alike.
     */
    protected static final int smBaseFieldId = 0;

    protected static final int i_ID = smBaseFieldId + 0;
    protected static final int i_FIELD_ID = smBaseFieldId + 1;
    protected static final int i_FOLDER_ID = smBaseFieldId + 2;
    protected static final int i_VALUE = smBaseFieldId + 3;
    protected static final int i_VALUE_CLASS = smBaseFieldId + 4;
    protected static final int i_IS_DEFAULT_VALUE = smBaseFieldId + 5;
    protected static final int i_DISPLAY_ORDER = smBaseFieldId + 6;
    protected static final int i_DELETED = smBaseFieldId + 7;

    static {
        // Each column gets two entries, name to Integer id and Integer id to name; for example,
        // "value" maps to 3 and 3 maps back to "value". Leaving out either entry breaks lookups in
        // that direction.
        smFieldMap.put(ID, new Integer(i_ID));
        smFieldMap.put(new Integer(i_ID), ID);
        smFieldMap.put(FIELD_ID, new Integer(i_FIELD_ID));
        smFieldMap.put(new Integer(i_FIELD_ID), FIELD_ID);
        smFieldMap.put(FOLDER_ID, new Integer(i_FOLDER_ID));
        smFieldMap.put(new Integer(i_FOLDER_ID), FOLDER_ID);
        smFieldMap.put(VALUE, new Integer(i_VALUE));
        smFieldMap.put(new Integer(i_VALUE), VALUE);
        smFieldMap.put(VALUE_CLASS, new Integer(i_VALUE_CLASS));
        smFieldMap.put(new Integer(i_VALUE_CLASS), VALUE_CLASS);
        smFieldMap.put(IS_DEFAULT_VALUE, new Integer(i_IS_DEFAULT_VALUE));
        smFieldMap.put(new Integer(i_IS_DEFAULT_VALUE), IS_DEFAULT_VALUE);
        smFieldMap.put(DISPLAY_ORDER, new Integer(i_DISPLAY_ORDER));
        smFieldMap.put(new Integer(i_DISPLAY_ORDER), DISPLAY_ORDER);
        smFieldMap.put(DELETED, new Integer(i_DELETED));
        smFieldMap.put(new Integer(i_DELETED), DELETED);
    }

    /**
     * The first id not used here.
     */
    protected static int getNextColumnId() {
        // Returns 8, one past i_DELETED (7); it must move in step when a column is added.
        return smBaseFieldId + 8;
    }

    /**
     * An unknown id throws IllegalArgumentException.
     */
    protected static String getColumnName(int columnId) {
        // The id is boxed to Integer so it matches the Integer keys put in the static block.
        // getColumnName(3) gives "value", while getColumnName(8) throws.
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
        // A String lookup can only hit a name entry; for example, getColumnId("deleted") returns
        // 7.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
