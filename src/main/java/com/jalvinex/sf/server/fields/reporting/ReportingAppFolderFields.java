/*
 * Declares only constructors; every path comes from FolderFields, and the class serves to name the
 * reporting kind of folder.
 */
package com.jalvinex.sf.server.fields.reporting;

import com.jalvinex.sf.server.fields.sfmain.FolderFields;

/**
 * Paths of Reporting.ReportingAppFolder folders. They have no table of their own: they are rows of the folder table
 * ("SfMain.Folder"), told apart by their folder type.
 */
public class ReportingAppFolderFields extends FolderFields {
    public ReportingAppFolderFields(String pathPrefix) {
        super(pathPrefix);
    }

    public ReportingAppFolderFields() {
        super("SfMain.Folder");
    }
}
