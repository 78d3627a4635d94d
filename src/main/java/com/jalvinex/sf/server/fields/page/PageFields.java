/*
 * Builds the visible and freeForm paths of a page, and through extensionFolder hands off to a
 * FolderFields builder rooted under this page's path.
 */
package com.jalvinex.sf.server.fields.page;

import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;

/**
 * Paths rooted at "Page.Page"; nested builders extend this prefix.
 */
public class PageFields extends AbstractFields {
    public PageFields(String pathPrefix) {
        super(pathPrefix);
    }

    public PageFields() {
        super("Page.Page");
    }

    /**
     * Folder paths taken from the returned builder stay nested under this page rather than
     * starting at the folder table.
     */
    public FolderFields extensionFolder() {
        return new FolderFields(append("extensionFolder"));
    }

    public String visible() {
        return append("visible");
    }

    public String freeForm() {
        return append("freeForm");
    }
}
