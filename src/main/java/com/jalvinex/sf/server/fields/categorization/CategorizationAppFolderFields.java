/*
 * Both constructors only choose a prefix. The default one is the same root FolderFields uses, so
 * every member is an inherited folder path.
 */
package com.jalvinex.sf.server.fields.categorization;

import com.jalvinex.sf.server.fields.sfmain.FolderFields;

/**
 * Paths of Categorization.CategorizationAppFolder folders. They have no table of their own: they are rows of the folder table
 * ("SfMain.Folder"), told apart by their folder type.
 */
public class CategorizationAppFolderFields extends FolderFields {
    public CategorizationAppFolderFields(String pathPrefix) {
        super(pathPrefix);
    }

    public CategorizationAppFolderFields() {
        super("SfMain.Folder");
    }
}
