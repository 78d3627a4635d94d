/*
 * Gives the group member list the same column ids and names as the user list by passing every
 * lookup on to UserListAlias.
 */
package com.jalvinex.sf.server.services.group;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.services.user.UserListAlias;

/**
 * Defines mapping of column names to column IDs and column IDs to column names of the
 * {@link GroupMemberList}. A group member has the columns of a user, so the mapping is the one of
 * {@link UserListAlias}.
 */
public class GroupMemberListAlias extends UserListAlias {

    /**
     * @return the first id after the user columns
     */
    protected static int getNextColumnId() {
        // These are static methods, so they hide the UserListAlias methods rather than override
        // them, and a call made through UserListAlias never reaches them.
        return UserListAlias.getNextColumnId();
    }

    /**
     * An id with no name throws IllegalArgumentException with the id in its message.
     */
    protected static String getColumnName(int columnId) {
        return UserListAlias.getColumnName(columnId);
    }

    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        return UserListAlias.getColumnId(columnName);
    }
}
