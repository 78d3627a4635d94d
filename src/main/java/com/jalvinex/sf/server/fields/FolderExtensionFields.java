/*
 * Subclasses pass their own prefix up, and extensionFolder() appends one segment and wraps the
 * result in FolderFields, so folder columns can be reached from the extension's path.
 */
package com.jalvinex.sf.server.fields;

import com.jalvinex.sf.server.fields.sfmain.FolderFields;

/**
 * Base for the paths of objects that extend a base folder: the extension shares its id with the
 * folder row, reached through extensionFolder().
 */
public abstract class FolderExtensionFields extends AbstractFields {
    protected FolderExtensionFields(String pathPrefix) {
        super(pathPrefix);
    }

    public FolderFields extensionFolder() {
        return new FolderFields(append("extensionFolder"));
    }
}
