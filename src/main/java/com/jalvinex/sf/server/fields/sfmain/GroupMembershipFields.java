/*
 * Pairs a group with a member and has no leaf accessors of its own, not even id. Every path from
 * it goes through group() or member(), each of which returns a builder seeded with the appended
 * name.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.GroupMembership"; nested builders extend this prefix.
 */
public class GroupMembershipFields extends AbstractFields {
    public GroupMembershipFields(String pathPrefix) {
        super(pathPrefix);
    }

    public GroupMembershipFields() {
        super("SfMain.GroupMembership");
    }

    public GroupFields group() {
        return new GroupFields(append("group"));
    }

    public UserFields member() {
        return new UserFields(append("member"));
    }
}
