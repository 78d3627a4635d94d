/*
 * Builds path strings for an external system record: each String method hands one property name to
 * the inherited append and returns the result. No method here returns a nested builder, so a chain
 * ends at this class.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.ExternalSystem"; nested builders extend this prefix.
 */
public class ExternalSystemFields extends AbstractFields {
    public ExternalSystemFields(String pathPrefix) {
        super(pathPrefix);
    }

    /**
     * Starts from the fixed root; the other constructor takes a prefix supplied by a caller
     * instead.
     */
    public ExternalSystemFields() {
        super("SfMain.ExternalSystem");
    }

    public String adapterCategory() {
        return append("adapterCategory");
    }

    public String adapterName() {
        return append("adapterName");
    }

    public String description() {
        return append("description");
    }

    public String id() {
        return append("id");
    }

    public String title() {
        return append("title");
    }
}
