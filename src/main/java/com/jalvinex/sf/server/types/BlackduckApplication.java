/*
 * Supplies the fixed name, title, description and folder name of the Blackduck application, plus a
 * helper that places its folder under a project path.
 */
package com.jalvinex.sf.server.types;

public class BlackduckApplication
{
    public static String getName()
    {
        return "Blackduck";
    }

    public static String getTitle()
    {
        return "Blackduck Application";
    }

    public static String getDescription()
    {
        return "The Blackduck application provides the ability to link to blackduck.";
    }

    public static String getApplicationFolderPathAsString()
    {
        return "blackduck";
    }

    public static String getApplicationFolderName()
    {
        return "blackduck";
    }

    public static FolderPath getApplicationFolder(ProjectPath projectPath)
    {
        // Builds the path from the given project path and "blackduck", so changing
        // getApplicationFolderPathAsString moves the folder.
        return new FolderPath(projectPath, getApplicationFolderPathAsString());
    }

}
