/*
 * Builds paths for a field's values. Every accessor returns an appended property string except
 * field(), which opens a FieldFields under this prefix so the owning field's properties can be
 * reached.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.FieldValue"; nested builders extend this prefix.
 */
public class FieldValueFields extends AbstractFields {
    public FieldValueFields(String pathPrefix) {
        super(pathPrefix);
    }

    public FieldValueFields() {
        super("SfMain.FieldValue");
    }

    public String displayOrder() {
        return append("displayOrder");
    }

    /**
     * For example, field().name() appends "field" here and then "name" inside FieldFields.
     */
    public FieldFields field() {
        return new FieldFields(append("field"));
    }

    public String id() {
        return append("id");
    }

    public String value() {
        return append("value");
    }

    public String valueClass() {
        return append("valueClass");
    }

    public String deleted() {
        return append("deleted");
    }

    public String isDefaultValue() {
        return append("isDefaultValue");
    }
}
