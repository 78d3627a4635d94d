/*
 * Builds path strings for the two columns of transition required-field rows by passing each column
 * name to the inherited append; the no-argument constructor starts from the fixed root.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.TransitionRequiredField"; nested builders extend this prefix.
 */
public class TransitionRequiredFieldFields extends AbstractFields {
    public TransitionRequiredFieldFields(String pathPrefix) {
        super(pathPrefix);
    }

    public TransitionRequiredFieldFields() {
        super("SfMain.TransitionRequiredField");
    }

    public String requiredField() {
        return append("requiredField");
    }

    public String transitionId() {
        return append("transitionId");
    }
}
