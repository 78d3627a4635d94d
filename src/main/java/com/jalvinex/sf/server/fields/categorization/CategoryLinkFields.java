/*
 * Builds paths for category links, which extend an item; project() nests a ProjectFields builder.
 */
package com.jalvinex.sf.server.fields.categorization;

import com.jalvinex.sf.server.fields.ItemExtensionFields;
import com.jalvinex.sf.server.fields.sfmain.ProjectFields;

/**
 * Paths rooted at "Categorization.CategoryLink"; nested builders extend this prefix.
 */
public class CategoryLinkFields extends ItemExtensionFields {
    public CategoryLinkFields(String pathPrefix) {
        super(pathPrefix);
    }

    public CategoryLinkFields() {
        super("Categorization.CategoryLink");
    }

    public String id() {
        return append("id");
    }

    /**
     * The returned builder continues from this link's project segment, so each of its members
     * yields a path that starts there.
     */
    public ProjectFields project() {
        return new ProjectFields(append("project"));
    }
}
