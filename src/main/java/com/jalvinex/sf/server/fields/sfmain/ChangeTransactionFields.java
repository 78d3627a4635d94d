/*
 * Builds the paths of a change transaction: id, status, targetId, dateCreated and deleted as plain
 * strings, and createdBy as a UserFields builder prefixed with this transaction's path.
 * ChangeFields.transaction builds this class under a change's path; targetId stays a plain string,
 * so its target cannot be followed from here.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.ChangeTransaction"; nested builders extend this prefix.
 */
public class ChangeTransactionFields extends AbstractFields {
    public ChangeTransactionFields(String pathPrefix) {
        super(pathPrefix);
    }

    public ChangeTransactionFields() {
        super("SfMain.ChangeTransaction");
    }

    public UserFields createdBy() {
        return new UserFields(append("createdBy"));
    }

    public String dateCreated() {
        return append("dateCreated");
    }

    public String deleted() {
        return append("deleted");
    }

    public String id() {
        return append("id");
    }

    public String status() {
        return append("status");
    }

    public String targetId() {
        return append("targetId");
    }
}
