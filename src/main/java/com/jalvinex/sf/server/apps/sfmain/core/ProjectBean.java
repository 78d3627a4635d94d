package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectBean;
import com.jalvinex.sf.server.services.core.ProjectStatus;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.SfProjectNameHandler;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;

/**
 * A project stores its full path as a string, so a rename or move must rewrite the paths of every
 * descendant.
 */
public abstract class ProjectBean extends SfObjectBean {
    // Class (static) members and initializers

    /**
     * Logger for this component.
     */
    private static Logger smLogger = Logger.getLogger(ProjectBean.class);

    abstract public String    getId();

    abstract public void    setId(String id);

    public ProjectKey         key() {
        return new ProjectKey(getId());
    }

    public boolean isRootProject() {
        // A project counts as root exactly when it has no parent id.
        return (getParentProject() == null);
    }

    abstract public String getPath();
    abstract public void   setPath(String projectPath);

    /**
     * @return the path of this project, made from the stored path string
     */
    public ProjectPath getProjectPath() {
        return new ProjectPath(getPath());
    }

    //============================================================================================
    // Cascading Methods
    //============================================================================================

    /**
     * Deletes the project through the base class's delete() method and then changes its path
     * to the path of a deleted project.
     *
     * @param    userKey    Used for setting audit info
     */
    public void    delete(UserDO userKey) {
        super.delete(userKey);

        // Computed after the base delete, from the still-unchanged path. A project "web" with id
        // "p1" becomes "$p1$web" under the same parent, which frees "web" for reuse. Finders that
        // include deleted rows then no longer see the old name.
        String deletedPath = getPathForDeletedProject();
        setPath(deletedPath);
    }

    private String getPathForDeletedProject() {
        String id = getId();
        ProjectPath path = new ProjectPath(getPath());
        ProjectPath newPath = new ProjectPath(path.getParentProjectPath(), "$" + id + "$" + path.getProjectName());

        return newPath.getPathString();
    }


    //============================================================================================
    // E(JB) Methods.
    //============================================================================================

    /**
     * Create a root project
     */
    public String ejbCreateRoot() throws CreateException {
        // Check if an object already exists with this name
        ProjectLocalHome projectLocalHome = (ProjectLocalHome)getLocalHome();
        try {
            // Deleted projects are searched too. A FinderException means no root exists yet; a
            // found one aborts creation.
            ProjectLocal project = projectLocalHome.findByPathWithDeleted(ProjectPath.ROOT_PROJECT_PATH.getProjectPathString());
            if (project != null) {
                throw new CreateException("Attempt to create duplicate root project");
            }
        } catch (FinderException e) {
            // This means that the project could not be found, which is what we want.
        }

        setId((new ProjectKey()).getGuid());
        setPath(ProjectPath.ROOT_PROJECT_PATH.getProjectPathString());
        // Default values
        setTitle("Site");
        setDescription("Root project for the entire project hierarchy.");
        setStatus(ProjectStatus.ACTIVE.toString());
        Date dateNow = getCurrentDate();
        setDateCreated(dateNow);
        setDateLastModified(dateNow);
        // The root starts at version 0; ejbCreate starts other projects at 100.
        setVersion(0);
        setDeleted(false);
        setHomePage("project-page");
        setPreserveHtmlHead(false);

        // Returns null, as CMP create methods do; the container takes the key from the id set
        // above.
        return null;
    }

    /**
     * Create a project. This is called when a new component will be
     * created under a specific project
     *
     * @param parentProject ProjectLocal for the parent project
     * @param projectName String name of the project
     * @param title String title of the object
     * @param description String description of the object
     * @param status ProjectStatus Project status 
     */
    public String ejbCreate(ProjectLocal parentProject,
                            String projectName,
                            String title,
                            String description,
                            ProjectStatus status)
            throws CreateException, ObjectAlreadyExistsException {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("ejbCreate(), name=[" + projectName + "]");
        }

        // An empty name is generated from the title; an invalid name is rejected

        if (parentProject == null) {
            // Parent and title are required. The description may be empty but not null.
            throw new IllegalArgumentException("Parent project must be specified.");
        }
        if (StringUtil.isEmpty(title)) {
            throw new IllegalArgumentException("Project title must be specified");
        }

        if (description == null) {
            throw new IllegalArgumentException("Project description must be specified");
        }

        // The key is made before the name so that its GUID can serve as the fallback name. The
        // same GUID becomes the id.
        ProjectKey projectId = new ProjectKey();

        projectName = determineValidProjectName(projectName, title, projectId, parentProject);
        ProjectPath projectPath = new ProjectPath(parentProject.getProjectPath(), projectName);

        setId(projectId.getGuid());

        setPath(projectPath.getPathString());
        setTitle(title);
        setDescription(description);
        setStatus(status.getValue());
        Date dateNow = getCurrentDate();
        setDateCreated(dateNow);
        setDateLastModified(dateNow);
        setVersion(100);
        setDeleted(false);
        setQuota(-1);
        setHomePage("project-page");
        setLocked(false);
        setPreserveHtmlHead(false);

        return null;
    }

    /**
     * An empty name is generated and suffixed until it is unique. A given name is kept as it is:
     * invalid throws IllegalArgumentException, and taken throws ObjectAlreadyExistsException.
     */
    private String determineValidProjectName(String projectName, String title, ProjectKey projectId, ProjectLocal parentProject) throws ObjectAlreadyExistsException {
        // Validate and make the name unique if needed
        if (StringUtil.isEmpty(projectName)) {
            // We have no name ... generate one from the title
            projectName = SfProjectNameHandler.convertToValidSfName(title);
            if (StringUtil.isEmpty(projectName)) {
                // Title was not valid either ... use the GUID
                projectName = projectId.getGuid();
            }
            // The GUID fallback also passes through the uniqueness check.
            projectName = makeUniqueProjectName(parentProject, projectName);
        } else {
            if (!SfProjectNameHandler.validate(projectName)) {
                throw new IllegalArgumentException("Project name is invalid: " + projectName);
            } else {
                // If the project name is already used in this parent, we throw an exception
                ProjectPath projectPath = new ProjectPath(parentProject.getProjectPath(), projectName);
                ProjectLocalHome localHome = (ProjectLocalHome)getLocalHome();
                try {
                    // Also matches deleted projects whose path still holds this name.
                    ProjectLocal project = localHome.findByPathWithDeleted(projectPath.getPathString());
                    if (project != null) {
                        throw new ObjectAlreadyExistsException(projectPath.getPathString());
                    }
                } catch (FinderException e) {
                    // This means that the object could not be found, which is what we want.
                }
            }
        }
        return projectName;
    }

    /**
     * Method which will take a base project name and look under the parentProject to see if the name is
     * unique. If the name is not unique the name is appended with "_2". If that is not unique then "_3",
     * etc up to 20 attempts, if there are still no unique names then an exception is thrown since this indicates that something
     * else is wrong (too many projects with the same name).
     * <p>
     * For the cases where this is valid there is no need to worry about race conditions as there is very little likelyhood that another
     * project will be created with the same base name.
     *
     * @param baseProjectName String base name of the project
     * @param parentProject ProjectLocal Parent project
     * @return String unique name for project
     * @throws ObjectAlreadyExistsException if we cannot find a unique name
     */
    private String makeUniqueProjectName(ProjectLocal parentProject, String baseProjectName) throws ObjectAlreadyExistsException {
        String appender = "";
        ProjectPath parentProjectPath = parentProject.getProjectPath();
        ProjectLocalHome localHome = (ProjectLocalHome)getLocalHome();
        // Tries the base name and then "_2" through "_20", 20 names in all. For "web" with "web"
        // and "web_2" taken, the result is "web_3".
        for (int count = 0; count < 20; count++) {
            try {
                ProjectPath projectPath = new ProjectPath(parentProjectPath, baseProjectName + appender);
                // Returning normally means the name is taken. Any FinderException is treated as
                // "free".
                localHome.findByPathWithDeleted(projectPath.getPathString());
            } catch (FinderException e) {
                // An exception indicates that this name is Ok since no project was found
                return baseProjectName + appender;
            }
            appender = "_" + String.valueOf(2 + count);
        }
        // If we got all the way down her we were unable to create a unique name ... so bomb
        throw new ObjectAlreadyExistsException(baseProjectName);
    }

    /**
     * Post-creation initialization method.
     */
    public void ejbPostCreate(ProjectLocal parentProject,
                              String projectName,
                              String title,
                              String description,
                              ProjectStatus status) {
        // The parent link is set after create, not in ejbCreate.
        if (parentProject != null) {
            setParentProject(parentProject.getId());
        }

         // A project whose parent is the root keeps created-by and last-modified-by unset.
         if (!parentProject.isRootProject()) {
                // Set the created/modified users; they stay null when no creating user is available
                UserDO createdByUser = createdByUser();
                String userId = (createdByUser == null) ? null : createdByUser.getId().getGuid();
                setCreatedBy(userId);
                setLastModifiedBy(userId);
            }
    }

     /**
     * Move a project to a new parent.
     *
     * @param    newParent    New parent for this project
     * @throws   ObjectAlreadyExistsException    Thrown if another project with the same name exists under new parent
     */
    public void    moveProject(ProjectLocal newParent)
            throws ObjectAlreadyExistsException {
        // A move is not allowed to the children of a project
        if (getProjectPath().isSubProject(newParent.getProjectPath())) {
            throw new IllegalArgumentException(newParent.getPath());
        }

        // Make sure that there's no project with the same name already
        ProjectPath currentPath = getProjectPath();
        ProjectPath newPath = new ProjectPath(newParent.getProjectPath(), currentPath.getProjectName());
        ProjectLocalHome projectHome = (ProjectLocalHome)getLocalHome();
        try {
            // Deleted projects also block the name. The parent must be set before recomputePaths,
            // which rebuilds the path from the parent id.
            projectHome.findByPathWithDeleted(newPath.getProjectPathString());
            throw new ObjectAlreadyExistsException(newParent.getPath());
        } catch (FinderException e) {
            // This means that the project could not be found, so the move can proceed.
            setParentProject(newParent.getId());
            recomputePaths();
        }
    }

    /**
     * Rename a project.
     *
     * @param    newName    New name for this project
     * @throws   InvalidNameException    Thrown if a project named <code>newName</code> already exists at its same level
     */
    public void    renameProject(String newName)
            throws InvalidNameException {
        // The name rule here is CoreUtil.isNameValid, not the SfProjectNameHandler check used on
        // create.
        if (!CoreUtil.isNameValid(newName)) {
            throw new InvalidNameException("Specified project name is invalid");
        }
        ProjectPath    newPath = new ProjectPath(getProjectPath().getParentProjectPath(),
                                                 newName);
        ProjectLocalHome projectHome = (ProjectLocalHome)getLocalHome();
        try {
            ProjectLocal project = projectHome.findByPathWithDeleted(newPath.getProjectPathString());
            if (project != null) {
                throw new InvalidNameException("Project name invalid: " + newName);
            }
        } catch (FinderException e) {
            // This means that the project could not be found, which is what we want.
        }
        // The new name must already be in the path, because recomputePaths keeps the current last
        // segment and rebuilds only the prefix.
        setPath(newPath.getProjectPathString());
        recomputePaths();
    }

    /**
     * This method is called whenever the object is renamed, or
     * one of its ancestors move. The path is recomputed for the current
     * object from its parent's current path, and the change is then
     * cascaded to all child projects.
     */
    public void recomputePaths() {
        // Load the parent
        String parentId = getParentProject();
        // The root has no parent, so its path stays the same and only its children are rewritten.
        if (parentId != null) {
            ProjectLocalHome projectLocalHome = ProjectUtil.localHome();
            ProjectLocal parent;
            try {
                parent = projectLocalHome.findByPrimaryKey(parentId);
            } catch (FinderException e) {
                // A missing parent is treated as a system error.
                throw new SfSystemException(e);
            }
            ProjectPath currentPath = getProjectPath();
            ProjectPath newPath =
                    new ProjectPath(parent.getProjectPath(), currentPath.getProjectName());
            setPath(newPath.getProjectPathString());
        }
        // Recurses over the whole subtree. Each child re-reads its parent, so it sees the path
        // just written.
        Collection childProjectSet = getChildProjects();
        Iterator childProjects = childProjectSet.iterator();
        while (childProjects.hasNext()) {
            ProjectLocal childProject = (ProjectLocal) childProjects.next();
            childProject.recomputePaths();
        }
    }

    abstract public String getTitle();

    abstract public void setTitle(String title);

    abstract public String getDescription();

    abstract public void setDescription(String description);

    abstract public long getQuota();

    abstract public void setQuota(long quota);

    abstract public String getLastModifiedBy();

    abstract public String getCreatedBy();

    abstract public String getParentProject();

    abstract public void setParentProject(String parentProject);

    abstract public String getRootFolder();

    abstract public void setRootFolder(String rootFolder);

    abstract public String getStatus();

    abstract public void setStatus(String status);

    abstract public boolean getLocked();
    
    abstract public void setLocked(boolean locked);

    abstract public String getHomePage();

    abstract public void setHomePage(String homePage);

    abstract public boolean getPreserveHtmlHead();
    
    abstract public void setPreserveHtmlHead(boolean preserveHtmlHead);

    abstract public int getAccessLevel();
    
    abstract public void setAccessLevel(int accessLevel);
    
    /**
    * Get the root folder of this project.
    *
    * @return    FolderLocal    Root folder for this project.
    */
    public FolderLocal getRootFolderLocal()
    {
        FolderLocalHome folderLocalHome = FolderUtil.localHome();
        try {
            FolderLocal root = folderLocalHome.findByPrimaryKey(getRootFolder());
            return root;
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
    }

    /**
    * Assign a root folder to a project. This should only be done once for a project during its lifecycle
     * since changing the root folder would orphan other folders.
    *
    */
    public void assignRootFolder(FolderKey rootFolderKey)
    {
        // Once a root folder is set, it can never change. Passing null leaves the project
        // unassigned, so a later call may still set one.
        String root = getRootFolder();
        // Check if we already have a root ... if so throw an exception since a project cannot change its root folder
        if (root != null) {
            smLogger.error("Attempt to reassign root folder!");
            throw new EJBException("Attempt to reassign root folder!");
        }
        // Set the root folder on this project
        if (rootFolderKey != null) {
            setRootFolder(rootFolderKey.getGuid());
        } else {
            setRootFolder(null);
        }
    }

    /**
     * Get the direct child projects of this project.
     */
    public Collection getChildProjects() {
        ProjectLocalHome projectLocalHome = ProjectUtil.localHome();
        try {
            // Direct children only; recomputePaths reaches deeper levels by recursion.
            Collection children = projectLocalHome.findChildrenProjects(getId());
            return children;
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
    }
}
