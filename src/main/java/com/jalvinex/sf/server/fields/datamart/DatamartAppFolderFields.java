/*
 * Contributes no members. It only fixes the prefix, and with no argument that prefix is the folder
 * root, so inherited folder paths apply unchanged.
 */
package com.jalvinex.sf.server.fields.datamart;

import com.jalvinex.sf.server.fields.sfmain.FolderFields;

/**
 * Paths of Datamart.DatamartAppFolder folders. They have no table of their own: they are rows of the folder table
 * ("SfMain.Folder"), told apart by their folder type.
 */
public class DatamartAppFolderFields extends FolderFields {
    public DatamartAppFolderFields(String pathPrefix) {
        super(pathPrefix);
    }

    public DatamartAppFolderFields() {
        super("SfMain.Folder");
    }
}
