/*
 * Only id() is offered beyond the root; the one-argument constructor lets another builder reach
 * drill-downs as a path nested under its own prefix.
 */
package com.jalvinex.sf.server.fields.datamart;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "Datamart.DatamartDrillDown"; nested builders extend this prefix.
 */
public class DatamartDrillDownFields extends AbstractFields {
    public DatamartDrillDownFields(String pathPrefix) {
        super(pathPrefix);
    }

    public DatamartDrillDownFields() {
        super("Datamart.DatamartDrillDown");
    }

    public String id() {
        return append("id");
    }
}
