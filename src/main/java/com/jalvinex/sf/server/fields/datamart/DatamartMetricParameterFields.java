/*
 * Exposes just the id path. The no-argument constructor starts at the default root, and the other
 * constructor continues from a prefix some other builder has already built.
 */
package com.jalvinex.sf.server.fields.datamart;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "Datamart.DatamartMetricParameter"; nested builders extend this prefix.
 */
public class DatamartMetricParameterFields extends AbstractFields {
    public DatamartMetricParameterFields(String pathPrefix) {
        super(pathPrefix);
    }

    public DatamartMetricParameterFields() {
        super("Datamart.DatamartMetricParameter");
    }

    public String id() {
        return append("id");
    }
}
