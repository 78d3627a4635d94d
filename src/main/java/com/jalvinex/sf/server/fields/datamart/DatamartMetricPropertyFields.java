/*
 * id() is the only member; which root it extends depends on the constructor used, either the
 * default root or a prefix supplied by another builder.
 */
package com.jalvinex.sf.server.fields.datamart;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "Datamart.DatamartMetricProperty"; nested builders extend this prefix.
 */
public class DatamartMetricPropertyFields extends AbstractFields {
    public DatamartMetricPropertyFields(String pathPrefix) {
        super(pathPrefix);
    }

    public DatamartMetricPropertyFields() {
        super("Datamart.DatamartMetricProperty");
    }

    public String id() {
        return append("id");
    }
}
