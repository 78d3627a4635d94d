/*
 * Adds no paths of its own; the constructors only choose the prefix, and the default one shares
 * FolderFields' root.
 */
package com.jalvinex.sf.server.fields.blackduck;

import com.jalvinex.sf.server.fields.sfmain.FolderFields;

/**
 * Paths of Blackduck.BlackduckAppFolder folders. They have no table of their own: they are rows of the folder table
 * ("SfMain.Folder"), told apart by their folder type.
 */
public class BlackduckAppFolderFields extends FolderFields {
    public BlackduckAppFolderFields(String pathPrefix) {
        super(pathPrefix);
    }

    public BlackduckAppFolderFields() {
        super("SfMain.Folder");
    }
}
