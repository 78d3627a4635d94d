/*
 * Builds the paths of an audit entry: changeStatus, dateCreated, id, objectId, operation and
 * transactionId as plain strings, and userCreatedBy as a UserFields builder prefixed with this
 * entry's path. AuditChangeFields.auditEntry builds this class under a change's path, so the same
 * accessors serve a direct query and one reached from a change.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.AuditEntry"; nested builders extend this prefix.
 */
public class AuditEntryFields extends AbstractFields {
    public AuditEntryFields(String pathPrefix) {
        super(pathPrefix);
    }

    public AuditEntryFields() {
        super("SfMain.AuditEntry");
    }

    public String changeStatus() {
        return append("changeStatus");
    }

    public String dateCreated() {
        return append("dateCreated");
    }

    public String id() {
        return append("id");
    }

    public String objectId() {
        return append("objectId");
    }

    public String operation() {
        return append("operation");
    }

    public String transactionId() {
        return append("transactionId");
    }

    public UserFields userCreatedBy() {
        return new UserFields(append("userCreatedBy"));
    }
}
