/*
 * Declares no members; the default constructor shares the folder root, so these paths differ from
 * plain folder paths only in the Java type.
 */
package com.jalvinex.sf.server.fields.docman;

import com.jalvinex.sf.server.fields.sfmain.FolderFields;

/**
 * Paths of DocMan.DocumentAppFolder folders. They have no table of their own: they are rows of the folder table
 * ("SfMain.Folder"), told apart by their folder type.
 */
public class DocumentAppFolderFields extends FolderFields {
    public DocumentAppFolderFields(String pathPrefix) {
        super(pathPrefix);
    }

    public DocumentAppFolderFields() {
        super("SfMain.Folder");
    }
}
