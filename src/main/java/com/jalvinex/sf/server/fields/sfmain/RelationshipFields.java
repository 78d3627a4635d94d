/*
 * Builds paths for relationships between two objects. Only createdBy() leads to another builder.
 * The endpoints appear as flat properties (originId, originTitle, targetId, targetTitle,
 * targetTypeId), so their other properties cannot be reached by chaining. forwardDescription and
 * backDescription are two separate paths.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.Relationship"; nested builders extend this prefix.
 */
public class RelationshipFields extends AbstractFields {
    public RelationshipFields(String pathPrefix) {
        super(pathPrefix);
    }

    public RelationshipFields() {
        super("SfMain.Relationship");
    }

    /**
     * Returns a UserFields whose prefix is this record's path plus the "createdBy" step.
     */
    public UserFields createdBy() {
        return new UserFields(append("createdBy"));
    }

    public String dateCreated() {
        return append("dateCreated");
    }

    public String dateLastModified() {
        return append("dateLastModified");
    }

    public String deleted() {
        return append("deleted");
    }

    public String forwardDescription() {
        return append("forwardDescription");
    }

    public String id() {
        return append("id");
    }

    public String originId() {
        return append("originId");
    }

    public String originTitle() {
        return append("originTitle");
    }

    public String targetId() {
        return append("targetId");
    }

    public String targetTitle() {
        return append("targetTitle");
    }

    /**
     * Has no origin counterpart here: only the target carries a type id path.
     */
    public String targetTypeId() {
        return append("targetTypeId");
    }

    public String relationshipTypeName() {
        return append("relationshipTypeName");
    }

    public String backDescription() {
        return append("backDescription");
    }
}
