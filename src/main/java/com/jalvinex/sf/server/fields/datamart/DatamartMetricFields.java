/*
 * Metric paths offer only id(); other builders can nest this one by handing their own extended
 * prefix to the one-argument constructor.
 */
package com.jalvinex.sf.server.fields.datamart;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "Datamart.DatamartMetric"; nested builders extend this prefix.
 */
public class DatamartMetricFields extends AbstractFields {
    public DatamartMetricFields(String pathPrefix) {
        super(pathPrefix);
    }

    public DatamartMetricFields() {
        super("Datamart.DatamartMetric");
    }

    public String id() {
        return append("id");
    }
}
