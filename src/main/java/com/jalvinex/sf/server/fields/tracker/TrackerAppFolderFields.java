/*
 * Adds no getters: every path comes from FolderFields, and the no-argument constructor roots them
 * at the folder table, not at a Tracker root.
 */
package com.jalvinex.sf.server.fields.tracker;

import com.jalvinex.sf.server.fields.sfmain.FolderFields;

/**
 * Paths of Tracker.TrackerAppFolder folders. They have no table of their own: they are rows of the folder table
 * ("SfMain.Folder"), told apart by their folder type.
 */
public class TrackerAppFolderFields extends FolderFields {
    public TrackerAppFolderFields(String pathPrefix) {
        super(pathPrefix);
    }

    public TrackerAppFolderFields() {
        super("SfMain.Folder");
    }
}
