/*
 * Builds an id path and, through transaction, a ChangeTransactionFields builder under this
 * change's path, so transaction paths such as createdBy can be reached from a change.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.Change"; nested builders extend this prefix.
 */
public class ChangeFields extends AbstractFields {
    public ChangeFields(String pathPrefix) {
        super(pathPrefix);
    }

    public ChangeFields() {
        super("SfMain.Change");
    }

    public String id() {
        return append("id");
    }

    public ChangeTransactionFields transaction() {
        return new ChangeTransactionFields(append("transaction"));
    }
}
