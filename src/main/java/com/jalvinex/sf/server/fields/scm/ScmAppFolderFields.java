/*
 * Adds no paths; all come from FolderFields, and the class only names the source-control kind of
 * folder.
 */
package com.jalvinex.sf.server.fields.scm;

import com.jalvinex.sf.server.fields.sfmain.FolderFields;

/**
 * Paths of Scm.ScmAppFolder folders. They have no table of their own: they are rows of the folder table
 * ("SfMain.Folder"), told apart by their folder type.
 */
public class ScmAppFolderFields extends FolderFields {
    public ScmAppFolderFields(String pathPrefix) {
        super(pathPrefix);
    }

    public ScmAppFolderFields() {
        super("SfMain.Folder");
    }
}
