/*
 * Gives each of the six default-user columns a name and a fixed integer id from 0 to 5, and keeps
 * one static map that answers lookups in both directions. FieldDefaultUserList.addRow and
 * FieldDefaultUserRow.getColumnDataById switch on these ids, and the names match the member
 * aliases used by FieldDefaultUserList.getBaseQuery.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Maps the column names of FieldDefaultUserList to numeric column ids and back.
 */
public class FieldDefaultUserListAlias {

    /**
     * Holds name to id and id to name entries side by side; a String key never equals an
     * Integer key. Written only by the static block below.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String ID = "id";
    public static final String FIELD_ID = "fieldId";
    public static final String FOLDER_ID = "folderId";
    public static final String USER_ID = "userId";
    public static final String USERNAME = "username";
    public static final String FULL_NAME = "fullName";

    /**
     * Every id below is an offset from this base, so the ids run 0 to 5 in declaration order.
     */
    protected static final int smBaseFieldId = 0;

    protected static final int i_ID = smBaseFieldId + 0;
    protected static final int i_FIELD_ID = smBaseFieldId + 1;
    protected static final int i_FOLDER_ID = smBaseFieldId + 2;
    protected static final int i_USER_ID = smBaseFieldId + 3;
    protected static final int i_USERNAME = smBaseFieldId + 4;
    protected static final int i_FULL_NAME = smBaseFieldId + 5;

    static {
        // Each column puts two entries into the map, "id" to 0 and 0 to "id", so the one map
        // serves both lookups.
        smFieldMap.put(ID, new Integer(i_ID));
        smFieldMap.put(new Integer(i_ID), ID);
        smFieldMap.put(FIELD_ID, new Integer(i_FIELD_ID));
        smFieldMap.put(new Integer(i_FIELD_ID), FIELD_ID);
        smFieldMap.put(FOLDER_ID, new Integer(i_FOLDER_ID));
        smFieldMap.put(new Integer(i_FOLDER_ID), FOLDER_ID);
        smFieldMap.put(USER_ID, new Integer(i_USER_ID));
        smFieldMap.put(new Integer(i_USER_ID), USER_ID);
        smFieldMap.put(USERNAME, new Integer(i_USERNAME));
        smFieldMap.put(new Integer(i_USERNAME), USERNAME);
        smFieldMap.put(FULL_NAME, new Integer(i_FULL_NAME));
        smFieldMap.put(new Integer(i_FULL_NAME), FULL_NAME);
    }

    /**
     * The first id not used here.
     */
    protected static int getNextColumnId() {
        // Six columns starting at 0 give 6. This value must grow with any new i_ constant, or the
        // next id would collide with an existing one.
        return smBaseFieldId + 6;
    }

    /**
     * An unknown id throws IllegalArgumentException.
     */
    protected static String getColumnName(int columnId) {
        // Boxing the int makes the key an Integer, so the lookup finds only id-to-name entries.
        // For columnId 7 nothing is found and the message reads "columnId: 7".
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
        // A String key finds only name-to-id entries, and the match is case-sensitive, so "userID"
        // fails.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
