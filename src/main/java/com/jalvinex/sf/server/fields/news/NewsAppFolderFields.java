/*
 * Adds no accessors; all folder paths come from FolderFields, and the class serves only to name
 * the news kind of folder for callers.
 */
package com.jalvinex.sf.server.fields.news;

import com.jalvinex.sf.server.fields.sfmain.FolderFields;

/**
 * Paths of News.NewsAppFolder folders. They have no table of their own: they are rows of the folder table
 * ("SfMain.Folder"), told apart by their folder type.
 */
public class NewsAppFolderFields extends FolderFields {
    public NewsAppFolderFields(String pathPrefix) {
        super(pathPrefix);
    }

    public NewsAppFolderFields() {
        super("SfMain.Folder");
    }
}
