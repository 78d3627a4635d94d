package com.jalvinex.sf.server.types;

/**
 * Path of a project, a folder or an item in the project hierarchy.
 */
public interface Path
{
    /**
     * @return the string form of the path: "project" for a project, "project/folder" for a folder
     * and "project/folder/item" for an item
     */
    String getPathString();
}
