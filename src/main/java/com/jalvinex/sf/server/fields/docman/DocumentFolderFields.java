/*
 * A document folder extends a base folder; id() is its own path, and the remaining folder columns
 * come through the inherited extensionFolder().
 */
package com.jalvinex.sf.server.fields.docman;

import com.jalvinex.sf.server.fields.FolderExtensionFields;

/**
 * Paths rooted at "DocMan.DocumentFolder"; nested builders extend this prefix.
 */
public class DocumentFolderFields extends FolderExtensionFields {
    public DocumentFolderFields(String pathPrefix) {
        super(pathPrefix);
    }

    public DocumentFolderFields() {
        super("DocMan.DocumentFolder");
    }

    public String id() {
        return append("id");
    }
}
