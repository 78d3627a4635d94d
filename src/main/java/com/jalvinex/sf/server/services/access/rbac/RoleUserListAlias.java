/*
 * Maps each column of a role-user list between its name and its numeric id, both ways, in one
 * static map filled once when the class loads. The name constants are the public keys, and the
 * protected int ids are what rows switch on to pick a value. getColumnId and getColumnName read
 * the map and throw when the key is unknown. getNextColumnId gives the first free id, so a
 * subclass can number its own columns after these.
 */
package com.jalvinex.sf.server.services.access.rbac;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;

import java.util.HashMap;

/**
 * Defines mapping of column names to column IDs and column IDs to column names of the {@link RoleUserList}.
 */
public class RoleUserListAlias {
    /**
     * One map holds both directions: String name to Integer id, and Integer id to String name.
     */
    private static HashMap smFieldMap = new HashMap();
    /**
     * Column names are the keys callers pass to getColumnId.
     */
    public static final String ID = "id";
    public static final String USERNAME = "username";
    public static final String FULL_NAME = "fullName";
    public static final String EMAIL = "email";
    public static final String ROLE = "role";
    public static final String ROLE_TITLE = "roleTitle";
    public static final String SCOPE = "scope";
    public static final String DELETED = "deleted";
    /**
     * Every id is an offset from this base, so the ids run 0 to 6 with no gaps.
     */
    protected static final int smBaseFieldId = 0;
    protected static final int i_ID = smBaseFieldId + 0;
    protected static final int i_USERNAME = smBaseFieldId + 1;
    protected static final int i_FULL_NAME = smBaseFieldId + 2;
    protected static final int i_EMAIL = smBaseFieldId + 3;
    protected static final int i_ROLE = smBaseFieldId + 4;
    protected static final int i_ROLE_TITLE = smBaseFieldId + 5;
    protected static final int i_SCOPE = smBaseFieldId + 6;

    static {
        // Each column is put twice, name to id and id to name; a String key never equals an
        // Integer key, so both directions share one map without collisions.
        smFieldMap.put(ID, new Integer(i_ID));
        smFieldMap.put(new Integer(i_ID), ID);
        smFieldMap.put(USERNAME, new Integer(i_USERNAME));
        smFieldMap.put(new Integer(i_USERNAME), USERNAME);
        smFieldMap.put(FULL_NAME, new Integer(i_FULL_NAME));
        smFieldMap.put(new Integer(i_FULL_NAME), FULL_NAME);
        smFieldMap.put(EMAIL, new Integer(i_EMAIL));
        smFieldMap.put(new Integer(i_EMAIL), EMAIL);
        smFieldMap.put(ROLE, new Integer(i_ROLE));
        smFieldMap.put(new Integer(i_ROLE), ROLE);
        smFieldMap.put(ROLE_TITLE, new Integer(i_ROLE_TITLE));
        smFieldMap.put(new Integer(i_ROLE_TITLE), ROLE_TITLE);
        smFieldMap.put(SCOPE, new Integer(i_SCOPE));
        smFieldMap.put(new Integer(i_SCOPE), SCOPE);
    }

    /**
     * @return the first id after the last column, where the columns of a subclass start
     */
    protected static int getNextColumnId() {
        // With a base of 0 this returns 7, one past the scope column's id of 6.
        return i_SCOPE + 1;
    }

    /**
     * An id with no name throws IllegalArgumentException with the id in its message.
     */
    protected static String getColumnName(int columnId) {
        // The int is boxed to an Integer because the map holds the reverse entries under Integer
        // keys, for example 3 gives "email".
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            throw new IllegalArgumentException("columnId: " + columnId);
        }
        return columnName;
    }

    /**
     * Looks the name up in the shared map, for example "role" gives 4; a name with no entry throws
     * InvalidColumnNameException carrying that name.
     */
    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            throw new InvalidColumnNameException(columnName);
        }
        return columnId.intValue();
    }
}
