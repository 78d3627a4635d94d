/*
 * Report paths expose only id(); the one-argument constructor lets another builder reach reports
 * as a path nested under its own prefix.
 */
package com.jalvinex.sf.server.fields.datamart;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "Datamart.DatamartReport"; nested builders extend this prefix.
 */
public class DatamartReportFields extends AbstractFields {
    public DatamartReportFields(String pathPrefix) {
        super(pathPrefix);
    }

    public DatamartReportFields() {
        super("Datamart.DatamartReport");
    }

    public String id() {
        return append("id");
    }
}
