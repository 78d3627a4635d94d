/*
 * Builds the paths of one recorded property change: propertyName, propertyType, oldValue,
 * newValue, flexField and id as plain strings, with auditEntry returning an AuditEntryFields
 * builder under this change's path. Through that builder a chain such as
 * auditEntry().userCreatedBy() reaches user paths from a change.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.AuditChange"; nested builders extend this prefix.
 */
public class AuditChangeFields extends AbstractFields {
    public AuditChangeFields(String pathPrefix) {
        super(pathPrefix);
    }

    public AuditChangeFields() {
        super("SfMain.AuditChange");
    }

    public AuditEntryFields auditEntry() {
        return new AuditEntryFields(append("auditEntry"));
    }

    public String flexField() {
        return append("flexField");
    }

    public String newValue() {
        return append("newValue");
    }

    public String oldValue() {
        return append("oldValue");
    }

    public String propertyName() {
        return append("propertyName");
    }

    public String propertyType() {
        return append("propertyType");
    }

    public String id() {
        return append("id");
    }
}
