/*
 * Inherits every folder path unchanged from FolderFields and adds none, so the class only marks
 * which kind of folder a query is about.
 */
package com.jalvinex.sf.server.fields.linkedapplication;

import com.jalvinex.sf.server.fields.sfmain.FolderFields;

/**
 * Paths of LinkedApplication.LinkedApplicationAppFolder folders. They have no table of their own: they are rows of the folder table
 * ("SfMain.Folder"), told apart by their folder type.
 */
public class LinkedApplicationAppFolderFields extends FolderFields {
    /**
     * Lets the inherited folder paths sit under a prefix built by another builder.
     */
    public LinkedApplicationAppFolderFields(String pathPrefix) {
        super(pathPrefix);
    }

    public LinkedApplicationAppFolderFields() {
        super("SfMain.Folder");
    }
}
