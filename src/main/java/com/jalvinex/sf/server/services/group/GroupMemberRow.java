/*
 * Represents a group member as a user row with no columns of its own. All data, equality and
 * column access come from UserRow.
 */
package com.jalvinex.sf.server.services.group;

import com.jalvinex.sf.server.services.user.UserRow;

import java.io.Serializable;

/**
 * A row of a GroupMemberList: a user that is a member of a group, with the columns of a user row.
 */
public class GroupMemberRow extends UserRow implements Cloneable, Serializable {

    public GroupMemberRow() {
    }

    /**
     * Returns a copy of this row.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
