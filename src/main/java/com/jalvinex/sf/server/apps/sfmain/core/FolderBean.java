package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectBean;
import com.jalvinex.sf.server.common.util.IdGenerator;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.FolderType;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ObjectTypeKey;
import com.jalvinex.sf.server.types.RootFolderType;
import com.jalvinex.sf.server.types.SfNameHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/*
 * This is the base type for the Folder EntityBeans.
 */
public abstract class FolderBean extends SfObjectBean {
    /**
     * One logger shared by all folder beans.
     */
    private static Logger smLogger = Logger.getLogger(FolderBean.class);

    /**
     * Creates a Folder object within some parent folder
     * @param folderKey Folder key
     * @param parentFolder the parent folder
     * @param folderName the name of the new folder
     * @param folderType the folder type
     * @param containedType the object type contained in this folder (can be null)
     * @param title the folder title
     * @param description the folder description
     * @param createdBy the creator of this object
     * @param displayPosition The display order relative to the sibling folders
     * @throws CreateException
     * @throws ObjectAlreadyExistsException
     * @throws InvalidNameException
     */
    public String ejbCreate(FolderKey folderKey,
                            FolderLocal parentFolder,
                            String folderName,
                            FolderType folderType,
                            ObjectType containedType,
                            String title,
                            String description,
                            UserDO createdBy,
                            int displayPosition)
            throws CreateException, ObjectAlreadyExistsException, InvalidNameException {
        // The guard keeps the string concatenation from running when debug logging is off.
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("ejbCreate(), name=[" + folderName + "]");
        }

        // Every folder made here needs a parent. Root folders are created through
        // ejbCreateRootFolder instead, which has no parent and uses the path ".".
        if (parentFolder == null) {
            throw new IllegalArgumentException("Parent folder must be specified.");
        }

        // The parent path is used both for the uniqueness check and for the path stored below.
        FolderPath parentFolderPath = parentFolder.getFolderPath();

        // If folderName is empty use the folderKey to create a unique name for this
        // folder. This name is guaranteed to never conflict with an existing folder.
        if (StringUtil.isEmpty(folderName)) {
            // The key's guid becomes the default name. It is then passed through the helper
            // session so the name is unique among the parent's children.
            folderName = folderKey.getGuid();

            // Ensure name is unique.
            folderName = FolderHelperUtil.localHome().create().makeUniqueFolderName(parentFolder, folderName);
        } else {
            // Check whether the name is already in use.
            FolderLocalHome folderHome = (FolderLocalHome) getLocalHome();
            // The duplicate check uses the same path that is stored below.
            FolderPath folderPath = new FolderPath(parentFolderPath, folderName);
            try {
                // If the finder returns a folder, the result is ObjectAlreadyExistsException. A
                // FinderException is taken to mean that nothing is at this path yet.
                folderHome.findByProjectAndPath(
                        parentFolder.getProjectLocal().getId(),
                        folderPath.getFolderPathString());
                // If we get any value back then the folder already exists
                throw new ObjectAlreadyExistsException(folderPath.toString());
            } catch (javax.ejb.FinderException e) {
                // An exception indicates that the folder is unique
            }
        }

        // Validate the folder name.
        if (!SfNameHandler.validate(folderName)) {
            // Names built from the guid are validated too, so the guid must also pass
            // SfNameHandler.
            throw new InvalidNameException("Folder Name: '" + folderName + "'");
        }

        // The primary key is the key's guid, which is the same value used for an unnamed folder's
        // name.
        setId(folderKey.getGuid());
        setFolderType(folderType);
        setContainedType(containedType);
        // The stored path is relative to the project. getFolderPath adds the project path back
        // when it is read.
        FolderPath folderPath = new FolderPath(parentFolderPath, folderName);
        setPath(folderPath.getFolderPathString());
        setTitle(title);
        setDescription(description);

        // Set object creation information
        java.util.Date dateNow = getCurrentDate();
        // One Date instance is used for both fields, so created and last-modified match exactly on
        // a new folder.
        setDateCreated(dateNow);
        setDateLastModified(dateNow);
        // Folders made here start at version 100, while the root folder starts at 0.
        setVersion(100);

        setDeleted(false);
        setDisplayPosition(displayPosition);

        // *** Have to return null for Container Managed Persistence
        return null;
    }

    /**
     * This runs after ejbCreate for the same arguments, so parentFolder has already been checked
     * for null. If createdBy is null, both creator fields are left null.
     */
    public void ejbPostCreate(FolderKey folderKey,
                              FolderLocal parentFolder,
                              String folderName,
                              FolderType folderType,
                              ObjectType containedType,
                              String title,
                              String description,
                              UserDO createdBy,
                              int displayPosition) {
        setProjectLocal(parentFolder.getProjectLocal());
        setParentFolderLocal(parentFolder);

        // Set the createdBy and lastModifiedBy fields.
        String userID = (createdBy == null ? null : createdBy.getId().getGuid());
        setCreatedBy(userID);
        setLastModifiedBy(userID);
    }

    /**
     * A root folder gets its id from IdGenerator rather than from a caller-supplied key. It is
     * given no parent.
     */
    public String ejbCreateRootFolder(ProjectLocal project) throws CreateException {
        // There can only be one root folder per project
        if (project.getRootFolder() != null) {
            // At most one root folder is allowed per project.
            throw new CreateException("Attempt to create duplicate root folder");
        }

        // Top level folder in the project
        String id = IdGenerator.generateId(RootFolderType.getType());
        setId(id);
        setFolderType((FolderType) RootFolderType.getType());
        // "." marks the root. isRootFolder compares against this value, and child paths are built
        // on top of it.
        setPath(".");
        setTitle("Root Folder");
        setDescription("Root folder for project.");

        // Set object creation information
        java.util.Date dateNow = getCurrentDate();
        setDateCreated(dateNow);
        setDateLastModified(dateNow);
        // The root folder starts at version 0, unlike the 100 used in ejbCreate.
        setVersion(0);

        setDeleted(false);

        // *** Have to return null for Container Managed Persistence
        return null;
    }

    /**
     * The project link is set here, and this folder's key is handed to the project as its root.
     */
    public void ejbPostCreateRootFolder(ProjectLocal project) {
        setProjectLocal(project);
        project.assignRootFolder(key());
    }

    @Override
    public abstract String getId();

    public abstract void setId(String id);

    /**
     * Convenience method to get the key of this folder
     */
    public FolderKey key() {
        // Use the AppRegService to get the Key
        ApplicationRegistryService appRegService = ServiceUtil.getApplicationRegistryService();
        // The key is not stored. It is resolved from the id through the application registry on
        // every call.
        return (FolderKey) appRegService.getObjectKey(this.getId());
    }

    /**
     * Convenience method to get the absolute path of this folder
     */
    public FolderPath getFolderPath() {
        // A project must be set. getProjectLocal returns null when the project field is null.
        ProjectLocal projectLocal = getProjectLocal();
        return new FolderPath(projectLocal.getProjectPath(), getPath());
    }

    /**
     * Rename the folder.  Includes checking to see whether or not the name
     * is a valid name.
     * @param name the folder name
     * @throws InvalidNameException if the folder name is invalid
     */
    public void renameFolder(String name) throws InvalidNameException {
        // Make sure name is valid
        if (!CoreUtil.isNameValid(name)) {
            // This uses CoreUtil.isNameValid, not the SfNameHandler check used in ejbCreate.
            throw new InvalidNameException("Specified folder name is invalid");
        }

        // The new path is the current parent path plus the new name.
        FolderPath folderPath = new FolderPath(getFolderPath().getParentFolderPath(), name);
        FolderLocalHome folderHome = (FolderLocalHome) getLocalHome();

        // Check to see if name is still unique
        FolderLocal existingFolder;
        try {
            // Renaming to the current name finds this folder itself, so that case also ends in
            // InvalidNameException.
            existingFolder = folderHome.findByProjectAndPath(getProjectLocal().getId(), folderPath.getFolderPathString());
            // Either a null result or a FinderException counts as the name being free.
            if (existingFolder != null) {
                throw new InvalidNameException("Folder name invalid: " + name);
            }
        } catch (javax.ejb.FinderException e) {
            // An exception indicates that the folder is unique
        }

        // The path must be set before recomputePaths, because recomputePaths reads the folder name
        // back from this path.
        setPath(folderPath.getFolderPathString());

        // Re-compute paths of this folder and all child folders
        recomputePaths();
    }

    /**
     * Recompute path of folder and all child folders.
     */
    public void recomputePaths() {
        // A parent is required here. The root folder has no parent, so it cannot be recomputed
        // this way.
        FolderLocal parentFolder = getParentFolderLocal();
        // The path is rebuilt from the parent's current path plus this folder's own name. For
        // example, if the parent is now "a/x" and this folder is named "b", the path becomes
        // "a/x/b".
        FolderPath folderPath = new FolderPath(parentFolder.getFolderPath(), getFolderPath().getFolderName());
        setPath(folderPath.getFolderPathString());
        // The project is copied from the parent, so a subtree placed under another project picks
        // up that project.
        setProjectLocal(parentFolder.getProjectLocal());

        // Do this recursively for all child folders
        Collection childFolderSet = getChildFolders();
        for (Iterator i = childFolderSet.iterator(); i.hasNext();) {
            FolderLocal childFolder = (FolderLocal) i.next();
            // Recursion runs parent first, because each child reads its parent's already updated
            // path.
            childFolder.recomputePaths();
        }
    }

    public abstract String getContainedTypeInternal();

    public abstract void setContainedTypeInternal(String containedTypeID);

    /**
     * The contained type is stored as a registry key guid. A null guid means no contained type.
     */
    public ObjectType getContainedType() {
        String containedTypeID = getContainedTypeInternal();
        if (containedTypeID == null) {
            return null;
        }
        ObjectTypeKey containedTypeKey = new ObjectTypeKey(containedTypeID);
        ApplicationRegistryService appReg = ServiceUtil.getApplicationRegistryService();
        return appReg.getObjectTypeFromKey(containedTypeKey);
    }

    /**
     * Null clears the stored guid. Any other value is mapped to its registry key before it is
     * stored.
     */
    public void setContainedType(ObjectType containedType) {
        if (containedType == null) {
            this.setContainedTypeInternal(null);
            return;
        }
        ApplicationRegistryService appReg = ServiceUtil.getApplicationRegistryService();
        ObjectTypeKey containedTypeKey = appReg.getObjectTypeKey(containedType);
        this.setContainedTypeInternal(containedTypeKey.getGuid());
    }

    public abstract String getFolderTypeInternal();

    public abstract void setFolderTypeInternal(String folderTypeID);

    /**
     * A null stored guid gives a null folder type. Otherwise the registry result is cast to
     * FolderType.
     */
    public FolderType getFolderType() {
        String folderTypeID = getFolderTypeInternal();
        if (folderTypeID == null) {
            return null;
        }
        ObjectTypeKey folderTypeKey = new ObjectTypeKey(folderTypeID);
        ApplicationRegistryService appReg = ServiceUtil.getApplicationRegistryService();
        return (FolderType) appReg.getObjectTypeFromKey(folderTypeKey);
    }

    public void setFolderType(FolderType folderType) {
        if (folderType == null) {
            this.setFolderTypeInternal(null);
            return;
        }
        ApplicationRegistryService appReg = ServiceUtil.getApplicationRegistryService();
        ObjectTypeKey folderTypeKey = appReg.getObjectTypeKey(folderType);
        this.setFolderTypeInternal(folderTypeKey.getGuid());
    }

    public abstract String getPath();

    public abstract void setPath(String path);

    public abstract String getTitle();

    public abstract void setTitle(String title);

    public abstract String getDescription();

    public abstract void setDescription(String description);

    @Override
    public abstract String getLastModifiedBy();

    @Override
    public abstract String getCreatedBy();

    /**
     * The parent is stored as an id and looked up on every call. A missing row surfaces as
     * SfSystemException, and a null id gives null.
     */
    public FolderLocal getParentFolderLocal() {
        if (getParentFolder() != null) {
            try {
                return FolderUtil.localHome().findByPrimaryKey(getParentFolder());
            } catch (FinderException e) {
                throw new SfSystemException(e);
            }
        } else {
            return null;
        }
    }

    public void setParentFolderLocal(FolderLocal parentFolderLocal) {
        if (parentFolderLocal != null) {
            this.setParentFolder(parentFolderLocal.getId());
        } else {
            this.setParentFolder(null);
        }
    }

    public abstract String getParentFolder();

    public abstract void setParentFolder(String parentFolder);

    /**
     * Get the child folders that belong to this folder
     * @return the child folders
     */
    public Collection getChildFolders() {
        // A finder failure yields an empty list here, unlike the parent and project lookups, which
        // throw.
        try {
            return FolderUtil.localHome().findByParent(this.getId());
        } catch (FinderException e) {
            return new ArrayList();
        }
    }

    public abstract String getProject();

    public abstract void setProject(String project);

    public ProjectLocal getProjectLocal() {
        if (getProject() != null) {
            try {
                return ProjectUtil.localHome().findByPrimaryKey(getProject());
            } catch (FinderException e) {
                throw new SfSystemException(e);
            }
        } else {
            return null;
        }
    }

    public void setProjectLocal(ProjectLocal projectLocal) {
        if (projectLocal != null) {
            this.setProject(projectLocal.getId());
        } else {
            this.setProject(null);
        }
    }

    /**
     * As with child folders, a finder failure yields an empty list.
     */
    public Collection getItems() {
        try {
            return ItemUtil.localHome().findByFolder(this.getId());
        } catch (FinderException e) {
            return new ArrayList();
        }
    }

    /**
     * Root status is decided only by the stored path being ".".
     */
    public boolean isRootFolder() {
        return getPath().equals(".");
    }

    public abstract int getDisplayPosition();

    public abstract void setDisplayPosition(int i);

}
