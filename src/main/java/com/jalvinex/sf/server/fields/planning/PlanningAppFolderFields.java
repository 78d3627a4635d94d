/*
 * Adds no paths of its own; every accessor is inherited from FolderFields, and the class exists
 * only to name the planning kind of folder.
 */
package com.jalvinex.sf.server.fields.planning;

import com.jalvinex.sf.server.fields.sfmain.FolderFields;

/**
 * Paths of Planning.PlanningAppFolder folders. They have no table of their own: they are rows of the folder table
 * ("SfMain.Folder"), told apart by their folder type.
 */
public class PlanningAppFolderFields extends FolderFields {
    public PlanningAppFolderFields(String pathPrefix) {
        super(pathPrefix);
    }

    public PlanningAppFolderFields() {
        super("SfMain.Folder");
    }
}
