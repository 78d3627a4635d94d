/*
 * Offers a single path, the id, built by the inherited append from whichever prefix the instance
 * was constructed with.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.ExternalSystemParameter"; nested builders extend this prefix.
 */
public class ExternalSystemParameterFields extends AbstractFields {
    /**
     * Accepts any prefix the caller has built, replacing the fixed root.
     */
    public ExternalSystemParameterFields(String pathPrefix) {
        super(pathPrefix);
    }

    public ExternalSystemParameterFields() {
        super("SfMain.ExternalSystemParameter");
    }

    public String id() {
        return append("id");
    }
}
