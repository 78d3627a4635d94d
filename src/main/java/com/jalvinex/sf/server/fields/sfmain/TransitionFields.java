/*
 * Builds paths for transitions of a field. fromValue and toValue are plain strings rather than
 * FieldValueFields builders, while field() opens a FieldFields; field().name(), for example, nests
 * the field's name under the "field" step.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.Transition"; nested builders extend this prefix.
 */
public class TransitionFields extends AbstractFields {
    public TransitionFields(String pathPrefix) {
        super(pathPrefix);
    }

    public TransitionFields() {
        super("SfMain.Transition");
    }

    public FieldFields field() {
        return new FieldFields(append("field"));
    }

    public String fromValue() {
        return append("fromValue");
    }

    public String id() {
        return append("id");
    }

    public String toValue() {
        return append("toValue");
    }
}
