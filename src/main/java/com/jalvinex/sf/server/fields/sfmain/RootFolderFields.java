/*
 * Adds no accessors: every method comes from FolderFields, and the no-argument constructor uses
 * the folder root, so its paths match those of a plain FolderFields.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.sfmain.FolderFields;

/**
 * Paths of SfMain.RootFolder folders. They have no table of their own: they are rows of the folder table
 * ("SfMain.Folder"), told apart by their folder type.
 */
public class RootFolderFields extends FolderFields {
    public RootFolderFields(String pathPrefix) {
        super(pathPrefix);
    }

    public RootFolderFields() {
        super("SfMain.Folder");
    }
}
