/*
 * Has only the id path, made by the inherited append from either the fixed root or a prefix passed
 * to the String constructor.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.MonitoringTemplateLink"; nested builders extend this prefix.
 */
public class MonitoringTemplateLinkFields extends AbstractFields {
    public MonitoringTemplateLinkFields(String pathPrefix) {
        super(pathPrefix);
    }

    public MonitoringTemplateLinkFields() {
        super("SfMain.MonitoringTemplateLink");
    }

    public String id() {
        return append("id");
    }
}
