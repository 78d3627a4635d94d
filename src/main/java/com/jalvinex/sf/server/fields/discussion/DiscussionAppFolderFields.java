/*
 * Nothing beyond the inherited folder members. The default constructor points at the shared folder
 * root, and the other constructor lets the builder nest under any given path.
 */
package com.jalvinex.sf.server.fields.discussion;

import com.jalvinex.sf.server.fields.sfmain.FolderFields;

/**
 * Paths of Discussion.DiscussionAppFolder folders. They have no table of their own: they are rows of the folder table
 * ("SfMain.Folder"), told apart by their folder type.
 */
public class DiscussionAppFolderFields extends FolderFields {
    public DiscussionAppFolderFields(String pathPrefix) {
        super(pathPrefix);
    }

    public DiscussionAppFolderFields() {
        super("SfMain.Folder");
    }
}
