/*
 * Offers only an id path, passed straight to the inherited append; the prefix constructor lets the
 * same id path be taken under another builder's relation.
 */
package com.jalvinex.sf.server.fields.pluggable;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "Pluggable.PluggableComponentParameter"; nested builders extend this prefix.
 */
public class PluggableComponentParameterFields extends AbstractFields {
    public PluggableComponentParameterFields(String pathPrefix) {
        super(pathPrefix);
    }

    public PluggableComponentParameterFields() {
        super("Pluggable.PluggableComponentParameter");
    }

    public String id() {
        return append("id");
    }
}
