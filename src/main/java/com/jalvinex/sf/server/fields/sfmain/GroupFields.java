/*
 * Gives leaf paths for a group's id, full name, description and deleted flag. It is the type
 * returned by group() on the membership, subscription, exception and role-group builders.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.Group"; nested builders extend this prefix.
 */
public class GroupFields extends AbstractFields {
    public GroupFields(String pathPrefix) {
        super(pathPrefix);
    }

    public GroupFields() {
        super("SfMain.Group");
    }

    public String deleted() {
        return append("deleted");
    }

    public String description() {
        return append("description");
    }

    public String fullName() {
        return append("fullName");
    }

    public String id() {
        return append("id");
    }
}
