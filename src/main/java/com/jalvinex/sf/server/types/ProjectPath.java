package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A ProjectPath is a dot delimited list of project names that reflect the
 * project's position in the project hierarchy.
 */
public class ProjectPath implements Path, Serializable {
    /**
     * This is the path for the root project instance.
     */
    public final static ProjectPath ROOT_PROJECT_PATH = new ProjectPath(".");

    /**
     * Path of the projects branch.
     */
    public final static ProjectPath PROJECTS_BRANCH = new ProjectPath("projects");

    public final static ProjectPath COMMUNITIES_BRANCH = new ProjectPath("communities");

    public final static ProjectPath WORKSPACES_BRANCH = new ProjectPath("workspaces");
    public final static ProjectPath TEMPLATES_BRANCH = new ProjectPath("templates");

    /**
     * Declared after PROJECTS_BRANCH because static fields initialize in source order. The
     * concatenation uses its toString and gives "projects.look".
     */
    public final static ProjectPath LOOK_PROJECT_PATH = new ProjectPath(PROJECTS_BRANCH + ".look");

    /**
     * This is the same instance as PROJECTS_BRANCH, not a separate path.
     */
    public final static ProjectPath SITE_LINKED_APPLICATIONS_BRANCH = PROJECTS_BRANCH;

    public final static ProjectPath PROJECT_GROUPS_BRANCH = new ProjectPath("pgroups");

    /**
     * This path token is used to designate a deleted object path.
     */
    public final static String DELETED_PATH_TOKEN = "$";

    /**
     * Names are joined by dots, and the root is the single string ".". This is null only after the
     * empty constructor or setProjectPathString(null).
     */
    private String mProjectPathString;

    /**
     * Empty Constructor
     */
    public ProjectPath() {}

    /**
     * Constructor for the ProjectPath object
     *
     * @param projectPath
     * @exception IllegalArgumentException The project path is invalid
     *            (null or zero length).
     */
    public ProjectPath(String projectPath) {
        // Only null and empty strings are rejected. Format and case are kept as given.
        if (StringUtil.isEmpty(projectPath)) {
            throw new IllegalArgumentException("Project path is invalid (null or zero length).");
        }
        mProjectPathString = projectPath;
    }

    /**
     * Constructor for the ProjectPath object
     *
     * @param parentPath
     * @param projectName
     * @exception IllegalArgumentException The parent path is null or of zero
     *            length, or the project name is null.
     */
    public ProjectPath(ProjectPath parentPath, String projectName) {
        if (parentPath == null || parentPath.getProjectPathString().length() == 0 || projectName == null) {
            throw new IllegalArgumentException("Project path is invalid.");
        }
        // Only this constructor lower-cases the name, so ("projects", "Foo") gives "projects.foo".
        // An empty name is not rejected.
        projectName = projectName.toLowerCase();
        // Children of the root get the bare name, such as "projects", with no leading dot.
        if (parentPath.isRootProject()) {
            mProjectPathString = projectName;
        }
        else {
            mProjectPathString = parentPath.getProjectPathString() + "." + projectName;
        }
    }

    /**
     * Gets the rootFolderPath for this project
     *
     * @return the rootFolderPath for this project.
     */
    public FolderPath getRootFolderPath() {
        return FolderPath.getProjectRootFolderPath(this);
    }

    public boolean isRootProject(){
    	return ".".equals(mProjectPathString);
    }
    
    /**
     * Returns true for the root, for the branch paths themselves (including "projects") and for
     * anything not under "projects.".
     */
    public static boolean isSpecialBranch(ProjectPath projectPath) {
		return !projectPath.getPathString().startsWith(PROJECTS_BRANCH + ".");
	}
    
    /**
     * Check if param <i>projectPath</i> is a sub project of this project path
     * @param projectPath
     * @return true if <i>projectPath</i> is a sub project of this project path
     */
    public boolean isSubProject(ProjectPath projectPath){
    	
    	// The added dot stops "projects.ab" from matching "projects.a". A path is never a sub
    	// project of itself. For the root the prefix is "..", which top-level paths do not have.
    	return projectPath.getProjectPathString().startsWith(getProjectPathString()+".");
    }
    /**
     * Get the project's name.
     *
     * @return the project's name
     */
    public String getProjectName() {
        if (StringUtil.isEmpty(mProjectPathString)) {
            return null;
        }
        if (mProjectPathString.equals(".")) {
            return ".";
        }
        // Returns the last dot-separated segment: "projects.foo.bar" gives "bar", and "projects"
        // gives itself.
        int index = mProjectPathString.lastIndexOf(".".charAt(0));
        if (index == -1) {
            return mProjectPathString;
        }
        return mProjectPathString.substring(index + 1);
    }

    /**
     * Get the parent project path for this project. If this is the root project, then null is returned.
     *
     * @return the parent project path or null if this is the root project
     */
    public ProjectPath getParentProjectPath() {
        if (StringUtil.isEmpty(mProjectPathString)) {
            return null;
        }
        else if(this.equals(ROOT_PROJECT_PATH)) {
        	return null;
        }
        // A path with no dot, such as "projects", sits directly under the root. "projects.foo"
        // gives "projects".
        int index = mProjectPathString.lastIndexOf(".".charAt(0));
        if (index == -1) {
            return ROOT_PROJECT_PATH;
        }
        return new ProjectPath(mProjectPathString.substring(0, index));
    }

    /**
     * Get the project path string.
     *
     * @return project path string.
     */
    public String getProjectPathString() {
        return mProjectPathString;
    }

    /**
     * Set method for ProjectPathString
     *
     * @param projectPathString
     */
    public void setProjectPathString(String projectPathString) {
        // No checks are done here. Equality and hash code follow this string, so do not change it
        // while the instance is a key in a hash collection.
        mProjectPathString = projectPathString;
    }

    /**
     * Get the project path string.
     *
     * @return project path string.
     */
    public String toStringProjectPath() {
        return mProjectPathString;
    }

    /**
     * Test for equality to another ProjectPath. <p/> Uses
     * <code>ProjectPath.toString()</code> as the basis for comparison.
     *
     * @param o Object
     * @return boolean true if equals again param o.
     */
    public boolean equals(Object o) {
        if (o instanceof ProjectPath) {
            ProjectPath projectPath = (ProjectPath) o;
            // The strings are compared exactly, so "Projects.foo" and "projects.foo" are different
            // paths.
            return mProjectPathString.equals(projectPath.toString());
        }
        return false;
    }

    /**
     * Get the value of the object as a string.
     *
     * @return the value of the object as a string.
     */
    public String toString() {
        return (toStringProjectPath());
    }

    /**
     * Get the hashcode representation of this object.
     *
     * @return hashcode of this object
     */
    public int hashCode() {
        return toString().hashCode();
    }

    /**
     * populates a List with this ProjectPath and all of its parent project paths
     *
     * @return a List containing ProjectPath objects (ordered form most specific (child) to least specific (root)
     */
    public java.util.List returnProjectHierarchyList() {
        // For "projects.foo" the list is [projects.foo, projects, .]. The loop stops when
        // getParentProjectPath returns null at the root.
        ProjectPath projectPath = this;
        List projectList = new java.util.ArrayList();
        projectList.add(projectPath);
        boolean hasParents = true;
        while (hasParents) {
            ProjectPath parentProjectPath = projectPath.getParentProjectPath();
            if (parentProjectPath == null) {
                hasParents = false;
            }
            else {
                projectList.add(parentProjectPath);
                projectPath = parentProjectPath;
            }
        }
        return projectList;
    }
    public static ProjectPath createProjectPathFromString(String projectPathString){
    	return new ProjectPath(projectPathString);
    }
    public String getPathString() {
		return this.toStringProjectPath();
	}
    public Boolean isProjectGroup(){
    	// Only paths below "pgroups." count, so "pgroups" itself gives false.
    	if (StringUtil.isEmptyContents(mProjectPathString)){
    		return false;
    	}
    	else if (mProjectPathString.startsWith(PROJECT_GROUPS_BRANCH + ".")){
    		return true;
    	}
    	else{
    	return false;
    	}
    }

}
