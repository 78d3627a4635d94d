/*
 * Shared by item extensions such as posts, files and category links; extensionItem() returns
 * ItemFields below the extension's own prefix, so item columns can be reached from the same path.
 */
package com.jalvinex.sf.server.fields;

import com.jalvinex.sf.server.fields.sfmain.ItemFields;

/**
 * Base for the paths of objects that extend a base item: the extension shares its id with the
 * item row, reached through extensionItem().
 */
public abstract class ItemExtensionFields extends AbstractFields {
    protected ItemExtensionFields(String pathPrefix) {
        super(pathPrefix);
    }

    public ItemFields extensionItem() {
        return new ItemFields(append("extensionItem"));
    }
}
