package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionLocal;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.services.core.PathList;
import com.jalvinex.sf.server.services.core.VersionInformationList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.FolderType;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RoleKey;

import java.util.Map;

/**
 * This is the local business interface of the folder helper session bean. FolderHelperSession
 * implements it through FolderHelperBean.
 */
public interface FolderHelperLocal extends SfSessionLocal {
    /**
     * This method is used by the VersionInformationService.  It takes in the folder whose
     * version information we are interested in, and returns a VersionInformationList that contains
     * all the version/action information for this object.
     *
     * @param folderKey the object whose version information we want
     * @return VersionInformationList the actual object containing all the version information
     */
    public VersionInformationList getVersionInformationList(FolderKey folderKey)
            throws NoSuchObjectException;

    /**
     * Creates a FolderLocal object with the specified parent folder.
     * @param folderKey the folderKey
     * @param parentFolder the parent folder
     * @param folderName the folder name
     * @param title the folder title
     * @param description the folder description
     * @param folderType the folder type
     * @return the newly created folder
     * @throws ObjectAlreadyExistsException
     * @throws InvalidNameException
     */
    public FolderLocal createFolderExtension(FolderKey folderKey,
                                         FolderLocal parentFolder,
                                         String folderName,
                                         String title,
                                         String description,
                                         FolderType folderType)
            throws ObjectAlreadyExistsException, InvalidNameException;

    /**
     * Returns the FolderLocal given it's path.
     * @param folderPath Folder path
     * @return the folderLocal
     */
    public FolderLocal getFolderLocal(FolderPath folderPath);

    /**
     * Returns the FolderLocal given its path.
     * This method throws NoSuchObjectException if the folder is not found.
     *
     * @param folderPath value object representing the folder Path hierarchy
     * @return FolderLocal interface for the specified folder
     * @throws NoSuchObjectException folder does not exist
     */
    public FolderLocal getExistingFolderLocal(FolderPath folderPath)
            throws NoSuchObjectException;

    /**
     * Return the FolderLocal given it's key.
     * @param folderKey the folder key
     * @return the folder
     * @throws NoSuchObjectException
     */
    public FolderLocal getFolderLocal(FolderKey folderKey)
            throws NoSuchObjectException;

    /**
     * Get an existing folder local object using the folder key.
     *
     * @param folderKey value object representing the key object for the folder entity
     * @param includeDeleted flag indicating whether to consider deleted folders
     * @return FolderLocal the EJBLocal interface for the specified folder entity
     * @throws NoSuchObjectException was not found
     */
    public FolderLocal getFolderLocal(FolderKey folderKey, boolean includeDeleted)
            throws NoSuchObjectException;

    /**
     * Retrieves the FolderPath object for the specified folder Local object.
     *
     * @param folderLocal EJBLocal object for the specified folder
     * @return the FolderPath object for the specified folderLocal
     */
    public FolderPath getFolderPath(FolderLocal folderLocal);

    /**
     * Converts a folder name to one that is unique within the given folder (parent).
     * @param parentFolder the parent folder
     * @param folderName the folder name
     * @return the unique folder name
     * @throws ObjectAlreadyExistsException
     */
    public String makeUniqueFolderName(FolderLocal parentFolder, String folderName)
            throws ObjectAlreadyExistsException;

    /**
     * Return a FolderDO object.
     * @param folder folderLocal
     * @return a folderDO
     */
    public FolderDO getFolderData(FolderLocal folder);

    /**
     * Copies a FolderDo object to FolderLocal object
     * @param folderDO the Folder DO
     * @param folder the Folder Local
     * @return The updated FolderLocal object
     */
    public FolderLocal copyFolderData(FolderDO folderDO, FolderLocal folder);

    /**
     * Set the FolderLocal attributes using a FolderDO.
     * @param folder the specified folder value bean
     * @param folderDO the new value bean
     * @throws VersionMismatchException the version (ID) does not match the stored version
     */
    public void setFolderData(FolderLocal folder, FolderDO folderDO)
            throws VersionMismatchException;

    /**
     * Set the folderLocal attributes using a FolderDO which may possibly be only
     * a partial object.
     *
     * @param folderLocal the specified folder
     * @param folderDO the new object
     * @throws VersionMismatchException the version (ID) does not match the stored version
     */
    public void setFolderMetaData(FolderLocal folderLocal, FolderDO folderDO)
            throws VersionMismatchException;

    /**
     * Retrieves a list of folders belonging to the specified parent folder
     * @param parentFolder the parent folder
     * @param includeHiddenFolders Include System folders (.attachments).
     * @return folderList
     */
    public FolderList listFolders(FolderLocal parentFolder, boolean includeHiddenFolders);

    /**
     * Returns an array of decendentFolderIds
     * @param folderPath Folder Path
     */
    public String[] getDecendentFolderIds(FolderPath folderPath);

    /**
     * Moves a folder
     * @param fromFolderLocal the folder to move
     * @param toFolderLocal the destination folder
     * @param includeParentFolder Does this move include the parent folder (when moving a project to another project).
     * @throws ObjectAlreadyExistsException
     */
    public void moveFolder(FolderLocal fromFolderLocal, FolderLocal toFolderLocal, boolean includeParentFolder)
            throws ObjectAlreadyExistsException;

    /**
     * Delete this folder and all of its child folders and items.
     */
    public void deleteFolder(FolderLocal folderLocal);

    public boolean updateFolderDisplayPosition(FolderKey folderKey, FolderKey[] outlineFolderKeys) throws NoSuchObjectException;

    /**
     * Deletes the root folder in the project
     * @param project the project to delete the rootfolder of
     * @param delete flag to delete or mark as deleted
     */
    public void deleteRootFolder(ProjectLocal project, boolean delete);

    /**
     * Moves items to another folder
     *
     * @param itemKeys array of item keys
     * @param toFolderKey the destination folder where the item should be moved
     * @throws ObjectAlreadyExistsException
     */
    public void moveObjects(ObjectKey[] itemKeys, FolderKey toFolderKey)
            throws ObjectAlreadyExistsException, SfApplicationException;

    /**
     * Lists the ancestors of the given path.
     *
     * @param path the path
     * @return A PathList object containing the ancestor paths
     */
    public PathList listAncestors(Path path);

    /**
     * Given a folder path, list all the folders that are parents of
     * this folder. This method can be used to provide breadcrumb-style behavior
     * in the UI.
     *
     * @param folderPath the folder path
     * @return A PathList object containing the paths of all the parent and ancestor folders
     */
    public PathList listFolderAncestors(FolderPath folderPath);

    /**
     * Given a list of folder paths, return all the folders with those paths as well
     * as all of the parent folders of those folders up to the root folder.
     *
     * @param folderPaths Array of folder paths
     * @return FolderList representing all the folders
     */
    public FolderList listFoldersAndParentFolders(FolderPath[] folderPaths);

    /**
     * Grabs a list of Folders that a given Role has View permissions to, given
     * a certain Project.
     *
     * @param projectPath
     * @param roleKey
     */
    public FolderList listFoldersForRole(ProjectPath projectPath,
                                         RoleKey roleKey);

    /**
     * Returns a Map representing the number of items per object type.
     * @param folderLocal the folder
     * @return Map of item counts
     */
    public Map getItemCounts(FolderLocal folderLocal, Operation includeObjectCountsForOperation) throws RBACPermissionDeniedException;

    /**
     * Returns a Map representing the number of subfolders
     * @param folderLocal the folderLocal object
     * @param includeObjectCountsForOperation the operation to be associated with the counts
     * @return Map of subfolder counts
     */
    public Map getSubFolderCounts(FolderLocal folderLocal, Operation includeObjectCountsForOperation) throws RBACPermissionDeniedException;

    /**
     * Returns a Map representing the latest created subfolders
     * @param folderLocal
     * @param includeObjectCountsForOperation
     */
    public Map getLatestCreatedSubFolders(FolderLocal folderLocal,
                                          Operation includeObjectCountsForOperation,
                                          Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException;
    
    public boolean doesFolderExist(FolderPath folderPath);
    
    public boolean validateFolderHierarchy();

    public boolean doesDeletedFolderExist(FolderPath folderPath);

    /**
     * FolderDeleteListener calls this with markAsDelete set to true for each folder deleted as
     * part of a project delete.
     */
    public void deleteContainedItems(FolderLocal folderLocal, boolean markAsDelete);

    @Override
    public String getContextClass();
}
