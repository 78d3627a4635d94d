/*
 * A category extends a folder, so besides its id, its folder columns are reached through the
 * inherited extensionFolder() path.
 */
package com.jalvinex.sf.server.fields.categorization;

import com.jalvinex.sf.server.fields.FolderExtensionFields;

/**
 * Paths rooted at "Categorization.Category"; nested builders extend this prefix.
 */
public class CategoryFields extends FolderExtensionFields {
    public CategoryFields(String pathPrefix) {
        super(pathPrefix);
    }

    public CategoryFields() {
        super("Categorization.Category");
    }

    public String id() {
        return append("id");
    }
}
