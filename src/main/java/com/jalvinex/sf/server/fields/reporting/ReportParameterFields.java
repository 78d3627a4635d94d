/*
 * Offers a single id path built by the inherited append; nothing here leads from a parameter to
 * its report.
 */
package com.jalvinex.sf.server.fields.reporting;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "Reporting.ReportParameter"; nested builders extend this prefix.
 */
public class ReportParameterFields extends AbstractFields {
    public ReportParameterFields(String pathPrefix) {
        super(pathPrefix);
    }

    public ReportParameterFields() {
        super("Reporting.ReportParameter");
    }

    public String id() {
        return append("id");
    }
}
