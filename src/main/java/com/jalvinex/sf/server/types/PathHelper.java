/*
 * Static dispatch over the three path classes, which share no base class beyond the Path
 * interface. The getters sort a path by its runtime class, from the most general kind to the most
 * specific. createPathFromString picks the class by counting slashes and leaves the parsing to
 * that class. Null or unknown Path implementations fall through every instanceof test and give
 * null.
 */
package com.jalvinex.sf.server.types;

/**
 * Static helpers for the three kinds of {@link Path}.
 */
public class PathHelper
{
    /**
     * The private constructor keeps the class from being instantiated; every member is static.
     */
    private PathHelper()
    {
    }

    /**
     * @return the type name of the path: {@link SfType#PROJECT_PATH}, {@link SfType#FOLDER_PATH}
     * or {@link SfType#ITEM_PATH}; null for null
     */
    public static String getPathType(Path path)
    {
        if (path instanceof ProjectPath)
        {
            return SfType.PROJECT_PATH;
        }
        if (path instanceof FolderPath)
        {
            return SfType.FOLDER_PATH;
        }
        if (path instanceof ItemPath)
        {
            return SfType.ITEM_PATH;
        }
        return null;
    }

    /**
     * @return the project path of any path, or null for null
     */
    public static ProjectPath getProjectPath(Path path)
    {
        if (path instanceof ProjectPath)
        {
            return (ProjectPath) path;
        }
        if (path instanceof FolderPath)
        {
            return ((FolderPath) path).getProjectPath();
        }
        if (path instanceof ItemPath)
        {
            return ((ItemPath) path).getProjectPath();
        }
        // Reached for null or for a Path of any other class.
        return null;
    }

    /**
     * @return the folder path of a folder path, or the folder of an item path; null for a project
     * path
     */
    public static FolderPath getFolderPath(Path path)
    {
        if (path instanceof FolderPath)
        {
            return (FolderPath) path;
        }
        if (path instanceof ItemPath)
        {
            return ((ItemPath) path).getFolderPath();
        }
        // A project path has no folder, so it falls through to null like null itself.
        return null;
    }

    /**
     * Builds the path that a path string names: "project", "project/folder" or
     * "project/folder/item".
     */
    public static Path createPathFromString(String pathString)
    {
        // Every slash counts, including leading, trailing or repeated ones: "p/f/i" has 2 and so
        // becomes an ItemPath.
        int slashes = 0;
        for (int i = 0; i < pathString.length(); i++)
        {
            if (pathString.charAt(i) == '/')
            {
                slashes++;
            }
        }
        // Without a slash the whole string, an empty one included, becomes the project name.
        if (slashes == 0)
        {
            return new ProjectPath(pathString);
        }
        if (slashes == 1)
        {
            return FolderPath.createFolderPathFromString(pathString);
        }
        // Two or more slashes all go to item parsing, so "p/f/i/x" with 3 slashes is read as an
        // item path too.
        return ItemPath.createItemPathFromString(pathString);
    }
}
