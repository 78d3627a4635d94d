package com.jalvinex.sf.server.apps.dashboard;

import com.jalvinex.sf.server.types.ProjectPath;

/**
 * A base class for the dashboard specific information.
 */
public abstract class DashboardInformation {
    /**
     * The path of the project.
     */
    private ProjectPath mProjectPath;

    /**
     * The title of the project.
     */
    private String mProjectTitle;

    /**
     * Constructs a new dashboard information object.
     *
     * @param projectPath  The project path.
     * @param projectTitle The project title.
     */
    DashboardInformation(ProjectPath projectPath, String projectTitle) {
        // Subclasses must be in this package because the constructor is package-private. Neither
        // value has a setter, so both stay fixed after construction, and neither is checked for
        // null.
        mProjectPath = projectPath;
        mProjectTitle = projectTitle;
    }

    /**
     * Returns the project path of the project.
     *
     * @return The path of the project.
     */
    public ProjectPath getProjectPath() {
        return mProjectPath;
    }

    /**
     * Returns the project title of the project.
     *
     * @return The title of the project.
     */
    public String getProjectTitle() {
        return mProjectTitle;
    }
}
