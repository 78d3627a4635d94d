/*
 * Declares nothing beyond two constructors, so every path comes from FolderFields and the class
 * only names the page kind of folder.
 */
package com.jalvinex.sf.server.fields.page;

import com.jalvinex.sf.server.fields.sfmain.FolderFields;

/**
 * Paths of Page.PageAppFolder folders. They have no table of their own: they are rows of the folder table
 * ("SfMain.Folder"), told apart by their folder type.
 */
public class PageAppFolderFields extends FolderFields {
    public PageAppFolderFields(String pathPrefix) {
        super(pathPrefix);
    }

    public PageAppFolderFields() {
        super("SfMain.Folder");
    }
}
