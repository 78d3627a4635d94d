/*
 * Inherits every folder path from FolderFields and adds none, so the class only names the
 * link-pluggable-component kind of folder for callers.
 */
package com.jalvinex.sf.server.fields.pluggable;

import com.jalvinex.sf.server.fields.sfmain.FolderFields;

/**
 * Paths of Pluggable.LinkPluggableComponentFolder folders. They have no table of their own: they are rows of the folder table
 * ("SfMain.Folder"), told apart by their folder type.
 */
public class LinkPluggableComponentFolderFields extends FolderFields {
    public LinkPluggableComponentFolderFields(String pathPrefix) {
        super(pathPrefix);
    }

    public LinkPluggableComponentFolderFields() {
        super("SfMain.Folder");
    }
}
