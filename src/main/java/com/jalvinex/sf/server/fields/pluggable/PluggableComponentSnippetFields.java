/*
 * Holds only an id accessor; the no-arg constructor roots it at the snippet table, while the
 * prefix constructor lets it sit under another builder's path.
 */
package com.jalvinex.sf.server.fields.pluggable;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "Pluggable.PluggableComponentSnippet"; nested builders extend this prefix.
 */
public class PluggableComponentSnippetFields extends AbstractFields {
    public PluggableComponentSnippetFields(String pathPrefix) {
        super(pathPrefix);
    }

    public PluggableComponentSnippetFields() {
        super("Pluggable.PluggableComponentSnippet");
    }

    public String id() {
        return append("id");
    }
}
