/*
 * Keeps a static two-way table between the single member name column and its id 0, filled once
 * when the class loads. getColumnName and getColumnId read the table and throw on a miss.
 * MemberNameList and MemberNameRow switch on i_MEMBER_NAME.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Maps the column names of MemberNameList to numeric column ids and back.
 */
public class MemberNameListAlias {

    /**
     * Holds name to id and id to name entries side by side; a String key never equals an
     * Integer key. Written only by the static block below.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String MEMBER_NAME = "memberName";

    protected static final int smBaseFieldId = 0;

    protected static final int i_MEMBER_NAME = smBaseFieldId + 0;

    static {
        // Both directions are stored: "memberName" to 0, and 0 back to "memberName".
        smFieldMap.put(MEMBER_NAME, new Integer(i_MEMBER_NAME));
        smFieldMap.put(new Integer(i_MEMBER_NAME), MEMBER_NAME);
    }

    /**
     * The first id not used here.
     */
    protected static int getNextColumnId() {
        // Returns 1, one past i_MEMBER_NAME.
        return smBaseFieldId + 1;
    }

    /**
     * An unknown id throws IllegalArgumentException.
     */
    protected static String getColumnName(int columnId) {
        // The id is boxed to match the Integer key; getColumnName(1) throws.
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
        // A String lookup only hits the name entry; getColumnId("memberName") returns 0.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
