/*
 * Builds the paths of a comment: id, description, dateCreated, objectId and transactionId as plain
 * strings, and createdBy as a UserFields builder under this comment's path. The layout matches
 * AttachmentFields apart from description, and as there objectId and transactionId cannot be
 * followed into other builders.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.Comment"; nested builders extend this prefix.
 */
public class CommentFields extends AbstractFields {
    public CommentFields(String pathPrefix) {
        super(pathPrefix);
    }

    public CommentFields() {
        super("SfMain.Comment");
    }

    public UserFields createdBy() {
        return new UserFields(append("createdBy"));
    }

    public String dateCreated() {
        return append("dateCreated");
    }

    public String description() {
        return append("description");
    }

    public String id() {
        return append("id");
    }

    public String objectId() {
        return append("objectId");
    }

    public String transactionId() {
        return append("transactionId");
    }
}
