/*
 * Adds only an id path to those inherited from ItemExtensionFields; the prefix constructor lets
 * the same paths sit under another builder's relation path.
 */
package com.jalvinex.sf.server.fields.page;

import com.jalvinex.sf.server.fields.ItemExtensionFields;

/**
 * Paths rooted at "Page.PageComponent"; nested builders extend this prefix.
 */
public class PageComponentFields extends ItemExtensionFields {
    public PageComponentFields(String pathPrefix) {
        super(pathPrefix);
    }

    public PageComponentFields() {
        super("Page.PageComponent");
    }

    public String id() {
        return append("id");
    }
}
