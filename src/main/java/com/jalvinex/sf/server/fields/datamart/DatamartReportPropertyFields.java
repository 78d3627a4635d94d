/*
 * A single id() member over either the default root or a prefix handed in by another builder
 * through the one-argument constructor.
 */
package com.jalvinex.sf.server.fields.datamart;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "Datamart.DatamartReportProperty"; nested builders extend this prefix.
 */
public class DatamartReportPropertyFields extends AbstractFields {
    public DatamartReportPropertyFields(String pathPrefix) {
        super(pathPrefix);
    }

    public DatamartReportPropertyFields() {
        super("Datamart.DatamartReportProperty");
    }

    public String id() {
        return append("id");
    }
}
