/*
 * Gives each of the ten field columns a name and a fixed integer id from 0 to 9, and keeps one
 * static map that answers lookups both ways. The ids are what FieldList.addRow and
 * FieldRow.getColumnDataById switch on. The names are the member aliases of
 * FieldList.getBaseQuery. Both lookups are read-only once the static block has run.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Maps the column names of FieldList to numeric column ids and back.
 */
public class FieldListAlias {

    /**
     * Holds name to id and id to name entries side by side; a String key never equals an
     * Integer key. Written only by the static block below.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String ID = "id";
    public static final String FOLDER_ID = "folderId";
    public static final String NAME = "name";
    public static final String MEMBER_NAME = "memberName";
    public static final String DISPLAY_TYPE = "displayType";
    public static final String IS_REQUIRED = "isRequired";
    public static final String IS_DISABLED = "isDisabled";
    public static final String IS_HIDDEN_ON_CREATE = "isHiddenOnCreate";
    public static final String PARENT_FIELD_ID = "parentFieldId";
    public static final String DELETED = "deleted";

    /**
     * Every id below is an offset from this base.
     */
    protected static final int smBaseFieldId = 0;

    /**
     * Ids follow declaration order, 0 through 9. Because they are compile-time constants used as
     * case labels, two equal values would stop the switches in FieldList and FieldRow from
     * compiling.
     */
    protected static final int i_ID = smBaseFieldId + 0;
    protected static final int i_FOLDER_ID = smBaseFieldId + 1;
    protected static final int i_NAME = smBaseFieldId + 2;
    protected static final int i_MEMBER_NAME = smBaseFieldId + 3;
    protected static final int i_DISPLAY_TYPE = smBaseFieldId + 4;
    protected static final int i_IS_REQUIRED = smBaseFieldId + 5;
    protected static final int i_IS_DISABLED = smBaseFieldId + 6;
    protected static final int i_IS_HIDDEN_ON_CREATE = smBaseFieldId + 7;
    protected static final int i_PARENT_FIELD_ID = smBaseFieldId + 8;
    protected static final int i_DELETED = smBaseFieldId + 9;

    static {
        // Each column puts two entries into the map, such as "id" to 0 and 0 to "id", so one map
        // serves both directions.
        smFieldMap.put(ID, new Integer(i_ID));
        smFieldMap.put(new Integer(i_ID), ID);
        smFieldMap.put(FOLDER_ID, new Integer(i_FOLDER_ID));
        smFieldMap.put(new Integer(i_FOLDER_ID), FOLDER_ID);
        smFieldMap.put(NAME, new Integer(i_NAME));
        smFieldMap.put(new Integer(i_NAME), NAME);
        smFieldMap.put(MEMBER_NAME, new Integer(i_MEMBER_NAME));
        smFieldMap.put(new Integer(i_MEMBER_NAME), MEMBER_NAME);
        smFieldMap.put(DISPLAY_TYPE, new Integer(i_DISPLAY_TYPE));
        smFieldMap.put(new Integer(i_DISPLAY_TYPE), DISPLAY_TYPE);
        smFieldMap.put(IS_REQUIRED, new Integer(i_IS_REQUIRED));
        smFieldMap.put(new Integer(i_IS_REQUIRED), IS_REQUIRED);
        smFieldMap.put(IS_DISABLED, new Integer(i_IS_DISABLED));
        smFieldMap.put(new Integer(i_IS_DISABLED), IS_DISABLED);
        smFieldMap.put(IS_HIDDEN_ON_CREATE, new Integer(i_IS_HIDDEN_ON_CREATE));
        smFieldMap.put(new Integer(i_IS_HIDDEN_ON_CREATE), IS_HIDDEN_ON_CREATE);
        smFieldMap.put(PARENT_FIELD_ID, new Integer(i_PARENT_FIELD_ID));
        smFieldMap.put(new Integer(i_PARENT_FIELD_ID), PARENT_FIELD_ID);
        smFieldMap.put(DELETED, new Integer(i_DELETED));
        smFieldMap.put(new Integer(i_DELETED), DELETED);
    }

    /**
     * The first id not used here.
     */
    protected static int getNextColumnId() {
        // Ten columns starting at 0 give 10. This value must grow with any new i_ constant, or a
        // new id would collide with an existing one.
        return smBaseFieldId + 10;
    }

    /**
     * An unknown id throws IllegalArgumentException.
     */
    protected static String getColumnName(int columnId) {
        // The boxed Integer key finds only id-to-name entries. An id of 12 finds nothing and
        // throws with the message "columnId: 12".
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
        // The String key finds only name-to-id entries, and the match is case-sensitive, so
        // "isrequired" or "displayTypeValue" throws.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
