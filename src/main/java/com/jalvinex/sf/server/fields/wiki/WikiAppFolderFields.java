/*
 * Declares no getters of its own; all paths come from FolderFields, and the no-argument
 * constructor roots them at the shared folder table.
 */
package com.jalvinex.sf.server.fields.wiki;

import com.jalvinex.sf.server.fields.sfmain.FolderFields;

/**
 * Paths of Wiki.WikiAppFolder folders. They have no table of their own: they are rows of the folder table
 * ("SfMain.Folder"), told apart by their folder type.
 */
public class WikiAppFolderFields extends FolderFields {
    public WikiAppFolderFields(String pathPrefix) {
        super(pathPrefix);
    }

    public WikiAppFolderFields() {
        super("SfMain.Folder");
    }
}
