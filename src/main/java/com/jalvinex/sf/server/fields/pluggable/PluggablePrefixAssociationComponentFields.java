/*
 * Builds the prefix and linkedPluggableId paths; linkedPluggableId is a plain string, not a
 * PluggableComponentFields builder, so a query cannot follow it into the component's own paths
 * from here.
 */
package com.jalvinex.sf.server.fields.pluggable;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "Pluggable.PluggablePrefixAssociationComponent"; nested builders extend this prefix.
 */
public class PluggablePrefixAssociationComponentFields extends AbstractFields {
    public PluggablePrefixAssociationComponentFields(String pathPrefix) {
        super(pathPrefix);
    }

    public PluggablePrefixAssociationComponentFields() {
        super("Pluggable.PluggablePrefixAssociationComponent");
    }

    public String prefix() {
        return append("prefix");
    }

    public String linkedPluggableId() {
        return append("linkedPluggableId");
    }
}
