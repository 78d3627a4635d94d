package com.jalvinex.sf.server.types;

/**
 * Static information on an application.
 */
public class querytestApplication {

    /**
     * Gets the name of this application.
     * @return  application name
     */
    public static String getName() {
        return "querytest";
    }

    /**
     * Gets the title of this application.
     * @return  application title
     */
    public static String getTitle() {
        return "Test application for query generator";
    }

    /**
     * Gets the description of this application.  This is intended to be a
     * short sentence describing this application.
     * @return  application description, as a sentence
     */
    public static String getDescription() {
        return "Manually created application, bean and table descriptors to test the query generator";
    }

    /**
     * Gets the application folder of this application.
     * @return  application folder
     */
    public static String getApplicationFolderPathAsString() {
        // The folder sits directly under the project, so the path string and the folder name are
        // both "queryfold".
        return "queryfold";
    }

    /**
     * Gets the application folder of this application as a name (not a path).
     * @return  application folder name
     */
    public static String getApplicationFolderName() {
        return "queryfold";
    }

    /**
     * Gets the application folder of this application as a folder path instance, relative
     * to the given project.
     * @param   projectPath   project path
     * @return  application folder
     */
    public static FolderPath getApplicationFolder(ProjectPath projectPath) {
        // Builds a new FolderPath on each call from the path string, not from the folder name.
        return new FolderPath(projectPath, getApplicationFolderPathAsString());
    }
}
