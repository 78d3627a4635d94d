/*
 * Assigns each of the eight TransitionList column names a fixed id from 0 to 7, and keeps both
 * lookups in one static map that is filled when the class loads. TransitionRow.getColumnDataById
 * switches on the same i_ constants, so the ids here and the cases there must change together.
 * getColumnName and getColumnId are the two directions of the lookup, and getNextColumnId reports
 * the first id past this set.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Maps the column names of TransitionList to numeric column ids and back.
 */
public class TransitionListAlias {

    /**
     * Holds name to id and id to name entries side by side; a String key never equals an
     * Integer key. Written only by the static block below.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String ID = "id";
    public static final String FIELD_ID = "fieldId";
    public static final String FROM_VALUE = "fromValue";
    public static final String TO_VALUE = "toValue";
    public static final String TO_VALUE_NAME = "toValueName";
    public static final String DISPLAY_ORDER = "displayOrder";
    public static final String ROLES = "roles";
    public static final String REQUIRED_FIELDS = "requiredFields";

    /**
     * Zero, so the ids start at 0. Every i_ constant and getNextColumnId are offsets from this
     * value, so changing it shifts all of them together.
     */
    protected static final int smBaseFieldId = 0;

    protected static final int i_ID = smBaseFieldId + 0;
    protected static final int i_FIELD_ID = smBaseFieldId + 1;
    protected static final int i_FROM_VALUE = smBaseFieldId + 2;
    protected static final int i_TO_VALUE = smBaseFieldId + 3;
    protected static final int i_TO_VALUE_NAME = smBaseFieldId + 4;
    protected static final int i_DISPLAY_ORDER = smBaseFieldId + 5;
    protected static final int i_ROLES = smBaseFieldId + 6;
    protected static final int i_REQUIRED_FIELDS = smBaseFieldId + 7;

    static {
        // Each column is put twice, once keyed by name and once by boxed id; for example "toValue"
        // maps to 3 and 3 maps back to "toValue". Adding a column needs both puts, a new i_
        // constant and a larger getNextColumnId.
        smFieldMap.put(ID, new Integer(i_ID));
        smFieldMap.put(new Integer(i_ID), ID);
        smFieldMap.put(FIELD_ID, new Integer(i_FIELD_ID));
        smFieldMap.put(new Integer(i_FIELD_ID), FIELD_ID);
        smFieldMap.put(FROM_VALUE, new Integer(i_FROM_VALUE));
        smFieldMap.put(new Integer(i_FROM_VALUE), FROM_VALUE);
        smFieldMap.put(TO_VALUE, new Integer(i_TO_VALUE));
        smFieldMap.put(new Integer(i_TO_VALUE), TO_VALUE);
        smFieldMap.put(TO_VALUE_NAME, new Integer(i_TO_VALUE_NAME));
        smFieldMap.put(new Integer(i_TO_VALUE_NAME), TO_VALUE_NAME);
        smFieldMap.put(DISPLAY_ORDER, new Integer(i_DISPLAY_ORDER));
        smFieldMap.put(new Integer(i_DISPLAY_ORDER), DISPLAY_ORDER);
        smFieldMap.put(ROLES, new Integer(i_ROLES));
        smFieldMap.put(new Integer(i_ROLES), ROLES);
        smFieldMap.put(REQUIRED_FIELDS, new Integer(i_REQUIRED_FIELDS));
        smFieldMap.put(new Integer(i_REQUIRED_FIELDS), REQUIRED_FIELDS);
    }

    /**
     * The first id not used here.
     */
    protected static int getNextColumnId() {
        // Eight columns use ids 0 to 7, so the next free id is 8; this value must grow with the i_
        // constants.
        return smBaseFieldId + 8;
    }

    /**
     * An unknown id throws IllegalArgumentException.
     */
    protected static String getColumnName(int columnId) {
        // Boxing lets the int match the Integer keys; an id outside 0 to 7 finds nothing and so
        // reaches the exception.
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
        // A name finds its boxed id, which is unboxed below; for example "roles" gives 6.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
