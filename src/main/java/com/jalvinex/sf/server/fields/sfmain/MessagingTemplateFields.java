/*
 * Supplies just the id path, made by the inherited append from either the fixed root or a
 * caller-given prefix.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.MessagingTemplate"; nested builders extend this prefix.
 */
public class MessagingTemplateFields extends AbstractFields {
    public MessagingTemplateFields(String pathPrefix) {
        super(pathPrefix);
    }

    public MessagingTemplateFields() {
        super("SfMain.MessagingTemplate");
    }

    public String id() {
        return append("id");
    }
}
