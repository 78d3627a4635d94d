/*
 * Links a field and a user. field() and user() pass append's result as the prefix of a new
 * FieldFields or UserFields, so field().name() gives the name path under this record's "field"
 * step.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.FieldDefaultUser"; nested builders extend this prefix.
 */
public class FieldDefaultUserFields extends AbstractFields {
    public FieldDefaultUserFields(String pathPrefix) {
        super(pathPrefix);
    }

    public FieldDefaultUserFields() {
        super("SfMain.FieldDefaultUser");
    }

    public FieldFields field() {
        return new FieldFields(append("field"));
    }

    public UserFields user() {
        return new UserFields(append("user"));
    }

    public String id() {
        return append("id");
    }
}
