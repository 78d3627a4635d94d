/*
 * Builds the id and title paths, each by handing a fixed name to the inherited append; there is no
 * nested builder, so no path here leads into another entity's fields.
 */
package com.jalvinex.sf.server.fields.pluggable;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "Pluggable.PluggableRecentAccessObject"; nested builders extend this prefix.
 */
public class PluggableRecentAccessObjectFields extends AbstractFields {
    public PluggableRecentAccessObjectFields(String pathPrefix) {
        super(pathPrefix);
    }

    public PluggableRecentAccessObjectFields() {
        super("Pluggable.PluggableRecentAccessObject");
    }

    public String id() {
        return append("id");
    }

    public String title() {
        return append("title");
    }
}
