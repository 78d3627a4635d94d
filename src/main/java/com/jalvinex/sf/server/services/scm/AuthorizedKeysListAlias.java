/*
 * Gives the three authorized-key columns the ids 0, 1 and 2 and keeps a two-way static map between
 * those ids and the column names. AuthorizedKeysList and AuthorizedKeysRow read the ids directly,
 * while lookups by name go through getColumnId and getColumnName.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;

import java.util.HashMap;

/**
 * Column names and ids of the the public keys that users register for SCM access over ssh.
 */
public class AuthorizedKeysListAlias {

    /**
     * Maps each column name to its Integer id and each id back to its name.
     */
    private static HashMap smFieldMap = new HashMap();

    public static final String ID = "id";
    public static final String USERNAME = "username";
    public static final String AUTHORIZED_KEYS = "authorizedKeys";

    protected static final int smBaseFieldId = 0;

    protected static final int i_ID = smBaseFieldId + 0;
    protected static final int i_USERNAME = smBaseFieldId + 1;
    protected static final int i_AUTHORIZED_KEYS = smBaseFieldId + 2;

    static {
        // The map is declared above this block, and static initializers run in textual order, so
        // the map exists when these entries are made; each column is entered in both directions.
        smFieldMap.put(ID, new Integer(i_ID));
        smFieldMap.put(new Integer(i_ID), ID);
        smFieldMap.put(USERNAME, new Integer(i_USERNAME));
        smFieldMap.put(new Integer(i_USERNAME), USERNAME);
        smFieldMap.put(AUTHORIZED_KEYS, new Integer(i_AUTHORIZED_KEYS));
        smFieldMap.put(new Integer(i_AUTHORIZED_KEYS), AUTHORIZED_KEYS);
    }

    /**
     * @return the id after the last column id of this list
     */
    protected static int getNextColumnId() {
        // One past i_AUTHORIZED_KEYS, which is 2, so this returns 3.
        return smBaseFieldId + 3;
    }

    /**
     * @exception IllegalArgumentException if the column id is unknown
     */
    protected static String getColumnName(int columnId) {
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            throw new IllegalArgumentException("columnId: " + columnId);
        }
        return columnName;
    }

    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        // "username" gives 1; an unknown name, or null, finds no entry and throws
        // InvalidColumnNameException.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
