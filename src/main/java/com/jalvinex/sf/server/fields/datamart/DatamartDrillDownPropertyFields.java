/*
 * Offers id() alone. Passing a prefix to the one-argument constructor places these paths under
 * another builder's path instead of the default root.
 */
package com.jalvinex.sf.server.fields.datamart;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "Datamart.DatamartDrillDownProperty"; nested builders extend this prefix.
 */
public class DatamartDrillDownPropertyFields extends AbstractFields {
    public DatamartDrillDownPropertyFields(String pathPrefix) {
        super(pathPrefix);
    }

    public DatamartDrillDownPropertyFields() {
        super("Datamart.DatamartDrillDownProperty");
    }

    public String id() {
        return append("id");
    }
}
