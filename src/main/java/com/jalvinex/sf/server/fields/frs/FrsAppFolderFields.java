/*
 * Only chooses the prefix; with no argument it is the folder root shared by FolderFields.
 */
package com.jalvinex.sf.server.fields.frs;

import com.jalvinex.sf.server.fields.sfmain.FolderFields;

/**
 * Paths of Frs.FrsAppFolder folders. They have no table of their own: they are rows of the folder table
 * ("SfMain.Folder"), told apart by their folder type.
 */
public class FrsAppFolderFields extends FolderFields {
    public FrsAppFolderFields(String pathPrefix) {
        super(pathPrefix);
    }

    public FrsAppFolderFields() {
        super("SfMain.Folder");
    }
}
