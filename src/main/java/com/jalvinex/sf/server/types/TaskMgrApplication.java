/*
 * Static, stateless descriptor of the Task Manager application. It provides its object-type name,
 * a title, a description and its folder below a project root. The folder is offered as a relative
 * string and as a FolderPath that getApplicationFolder builds from that string, so the two cannot
 * disagree.
 */
package com.jalvinex.sf.server.types;

/**
 * Static information on the Task Manager application.
 */
public class TaskMgrApplication
{
    /**
     * Gets the name of this application, as the object types of the application name it.
     * @return  application name
     */
    public static String getName()
    {
        return "TaskMgr";
    }

    /**
     * Gets the title of this application.
     * @return  application title
     */
    public static String getTitle()
    {
        return "Task Manager Application";
    }

    /**
     * Gets the description of this application.
     * @return  application description, as a sentence
     */
    public static String getDescription()
    {
        return "The Task Manager application tracks tasks in task folders.";
    }

    /**
     * Gets the application folder of this application, relative to the project root folder.
     * @return  application folder path
     */
    public static String getApplicationFolderPathAsString()
    {
        // Returns the same text as getApplicationFolderName; each holds its own literal, so an
        // edit to one is not reflected in the other.
        return "taskmgr";
    }

    /**
     * Gets the application folder of this application as a name (not a path).
     * @return  application folder name
     */
    public static String getApplicationFolderName()
    {
        return "taskmgr";
    }

    /**
     * Gets the application folder of this application as a folder path instance, relative
     * to the given project.
     * @param   projectPath   project path
     * @return  application folder
     */
    public static FolderPath getApplicationFolder(ProjectPath projectPath)
    {
        // Returns a fresh FolderPath, made from the project and the relative folder string, on
        // every call.
        return new FolderPath(projectPath, getApplicationFolderPathAsString());
    }
}
