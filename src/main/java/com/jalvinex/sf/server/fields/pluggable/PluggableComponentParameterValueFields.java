/*
 * Supplies one id path through the inherited append; with no nested builder, nothing here leads
 * from a parameter value to its parameter or component.
 */
package com.jalvinex.sf.server.fields.pluggable;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "Pluggable.PluggableComponentParameterValue"; nested builders extend this prefix.
 */
public class PluggableComponentParameterValueFields extends AbstractFields {
    public PluggableComponentParameterValueFields(String pathPrefix) {
        super(pathPrefix);
    }

    public PluggableComponentParameterValueFields() {
        super("Pluggable.PluggableComponentParameterValue");
    }

    public String id() {
        return append("id");
    }
}
