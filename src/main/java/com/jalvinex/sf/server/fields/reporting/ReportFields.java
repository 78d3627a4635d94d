/*
 * Adds description, id and reportType paths to those inherited from ItemExtensionFields;
 * reportType is a plain string path, so any set of allowed report types is kept outside this
 * builder.
 */
package com.jalvinex.sf.server.fields.reporting;

import com.jalvinex.sf.server.fields.ItemExtensionFields;

/**
 * Paths rooted at "Reporting.Report"; nested builders extend this prefix.
 */
public class ReportFields extends ItemExtensionFields {
    public ReportFields(String pathPrefix) {
        super(pathPrefix);
    }

    public ReportFields() {
        super("Reporting.Report");
    }

    public String description() {
        return append("description");
    }

    public String id() {
        return append("id");
    }

    public String reportType() {
        return append("reportType");
    }
}
