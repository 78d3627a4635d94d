/*
 * Exposes only an id path built by the inherited append. With no builder-returning methods, it
 * offers no further step in a chain.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.FieldValueRelationship"; nested builders extend this prefix.
 */
public class FieldValueRelationshipFields extends AbstractFields {
    public FieldValueRelationshipFields(String pathPrefix) {
        super(pathPrefix);
    }

    public FieldValueRelationshipFields() {
        super("SfMain.FieldValueRelationship");
    }

    public String id() {
        return append("id");
    }
}
