/*
 * Provides only the id path. The inherited append combines it with the fixed root or with a prefix
 * given through the String constructor.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.PasswordHistory"; nested builders extend this prefix.
 */
public class PasswordHistoryFields extends AbstractFields {
    public PasswordHistoryFields(String pathPrefix) {
        super(pathPrefix);
    }

    public PasswordHistoryFields() {
        super("SfMain.PasswordHistory");
    }

    public String id() {
        return append("id");
    }
}
