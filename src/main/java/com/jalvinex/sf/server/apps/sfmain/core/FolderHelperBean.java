package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionBean;
import com.jalvinex.sf.server.apps.sfmain.monitoring.MonitoringEventFilter;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.fields.FolderExtensionFields;
import com.jalvinex.sf.server.fields.ItemExtensionFields;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.fields.sfmain.OperationClusterFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationManager;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.services.core.FolderRow;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.PathList;
import com.jalvinex.sf.server.services.core.PathRow;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.VersionInformationList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.FolderEvent;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.monitoring.MonitoringService;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.FolderType;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.PathHelper;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.SfNameHandler;
import com.jalvinex.sf.server.types.TransactionKey;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TreeSet;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Implementation of the main business logic for the FolderHelper Stateless Session EJB.
 */
abstract public class FolderHelperBean extends SfSessionBean {
    /**
     * Both unique-name helpers use this limit on attempts: one plain try plus 19 suffixed tries.
     */
    public static final int UNIQUE_NAME_MAX_RETRY_COUNT = 20;
    public static final String NAME_TOKEN_DELIMETER_CHAR = "_";

    public FolderHelperBean() {
    }

    public void ejbCreate() throws CreateException {
    }

    /**
     * Returns the version information of all items and child folders in the given folder.
     */
    public VersionInformationList getVersionInformationList(FolderKey folderId) throws NoSuchObjectException {
        // get the folder Local and in parition, confirm that it exists.
        getFolderLocal(folderId);
        // Construct a query for Items in the folder
        Query itemQuery = new Query();
        ItemFields itemFields = new ItemFields();
        FieldElement id = itemQuery.addMember(itemFields.id(), "id");
        FieldElement ver = itemQuery.addMember(itemFields.version(), "version");
        FieldElement lmd = itemQuery.addMember(itemFields.dateLastModified(), "lastModifiedDate");
        FieldElement itemFolder = itemQuery.addMember(itemFields.folder().id(), "itemfolder");
        // A constant false flag marks item rows, so they can share one list with folder rows,
        // which carry true.
        FieldElement itemFolderFlag = itemQuery.addBooleanMember(false, "isFolder");
        FieldElement iDeleted = itemQuery.addMember(itemFields.deleted(), "deleted");

        // Selects are added in the same order as in the folder query, because both results are
        // read into the same VersionInformationList type.
        itemQuery.addSelect(id);
        itemQuery.addSelect(itemFolderFlag);
        itemQuery.addSelect(ver);
        itemQuery.addSelect(lmd);

        itemQuery.addWhere(new EqualityClause(itemFolder, QueryConstants.EQUAL, folderId.getGuid()));
        itemQuery.addWhere(new EqualityClause(iDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        // Construct a query for child folders
        //  combine the id, version and lastModifiedDate into a changeset entry
        Query folderQuery = new Query();
        FolderFields folderFields = new FolderFields();
        FieldElement fid = folderQuery.addMember(folderFields.id(), "id");
        FieldElement fver = folderQuery.addMember(folderFields.version(), "version");
        FieldElement flmd = folderQuery.addMember(folderFields.dateLastModified(), "lastModifiedDate");
        FieldElement parentFolder = folderQuery.addMember(folderFields.parentFolder().id(), "parentfolder");
        FieldElement folderFolderFlag = folderQuery.addBooleanMember(true, "isFolder");
        FieldElement fDeleted = folderQuery.addMember(folderFields.deleted(), "deleted");

        folderQuery.addSelect(fid);
        folderQuery.addSelect(folderFolderFlag);
        folderQuery.addSelect(fver);
        folderQuery.addSelect(flmd);

        folderQuery.addWhere(new EqualityClause(parentFolder, QueryConstants.EQUAL, folderId.getGuid()));
        folderQuery.addWhere(new EqualityClause(fDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        // Execute the query and retrieve the VersionInformationList for files.
        VersionInformationList itemList = (VersionInformationList) itemQuery.execute(new VersionInformationList());
        // Execute the query and retrieve the VersionInformationList for subfolders.
        VersionInformationList folderList = (VersionInformationList) folderQuery.execute(new VersionInformationList());

        // Join the two query results, and return as a VersionInformationList.
        itemList.addAll(folderList);

        // Items come first, then child folders. Deleted rows of either kind are left out.
        return itemList;
    }

    /**
     * Creates a new folder extension.
     */
    public FolderLocal createFolderExtension(FolderKey folderId, FolderLocal parentFolder, String name, String title,
            String description, FolderType folderType)
            throws ObjectAlreadyExistsException, InvalidNameException {
        // A shared transaction lock on the parent folder prevents competing "move" transactions, and a
        // monitor lock on the parent folder guards the ordering of the sub-folders.

        FolderPath parentFolderPath = parentFolder.getFolderPath();

        // Aquire a shared transaction lock on the parent folder.
        FolderLockManager folderLockMgr = FolderLockManager.getInstance();
        CoreService coreService = ServiceUtil.getCoreService();
        // A shared lock is taken only inside a transaction. It keeps a move of the parent out
        // while the child is created.
        if (coreService.hasTransactionKey()) {
            TransactionKey transactionKey = coreService.getTransactionKey();
            folderLockMgr.createSharedLock(transactionKey, parentFolderPath);
        }

        FolderLockManager.MonitorLock monitorLock = null;
        try {
            // Aquire a monitor lock on the parent folder (to re-order the sub-folders).
            monitorLock = folderLockMgr.acquireMonitorLock(parentFolderPath);
            // The monitor lock is held across both the position count and the create. Two
            // concurrent creates in one parent could otherwise both get the same position.
            monitorLock.lock();
            FolderLocalHome folderHome = FolderUtil.localHome();
            return folderHome.create(folderId, parentFolder, name,
                    folderType, folderType.getContainedType(), title, description, createdByUser(),
                    getNextDisplayPosition(parentFolder.getId()));
        } catch (CreateException ce) {
            throw new SfSystemException(ce);
        } finally {
            if (monitorLock != null) {
                monitorLock.unlock();
            }
        }
    }

    /**
     * Returns the next value for displayPosition for the specified parent folder.
     */
    private int getNextDisplayPosition(String parentFolderId) {
        FolderLocalHome folderHome = FolderUtil.localHome();
        try {
            // The new position equals the number of children the finder returns, so a new folder
            // goes last. Five children give position 5. A FinderException gives 0.
            Collection folders = folderHome.findByParent(parentFolderId);
            return folders.size();
        } catch (FinderException fe) {
            return 0;
        }
    }

    /**
     * Returns folder data for the specified folder, or throws InvalidPathException
     * if the no such folder is found.
     */
    public FolderLocal getFolderLocal(FolderPath folderPath) {
        // This is the same lookup as getExistingFolderLocal. Here a missing folder raises the
        // unchecked InvalidPathException instead of the checked NoSuchObjectException.
        try {
            FolderLocalHome folderHome = FolderUtil.localHome();
            FolderLocal folder = folderHome.findByPath(folderPath.getProjectPathString(),
                    folderPath.getFolderPathString());
            return folder;
        } catch (FinderException e) {
            throw new InvalidPathException(folderPath);
        }
    }

    /**
     * Returns folder data for the specified folder path, or throws NoSuchObjectException
     * if the no such folder is found.
     */
    public FolderLocal getExistingFolderLocal(FolderPath folderPath) throws NoSuchObjectException {
        try {
            FolderLocalHome folderHome = FolderUtil.localHome();
            FolderLocal folder = folderHome.findByPath(folderPath.getProjectPathString(),
                    folderPath.getFolderPathString());
            return folder;
        } catch (FinderException e) {
            throw new NoSuchObjectException(folderPath);
        }
    }

    /**
     * Returns folder data for the specified folder ID, or throws NoSuchObjectException
     * if the no such folder is found.
     */
    public FolderLocal getFolderLocal(FolderKey folderKey) throws NoSuchObjectException {
        return getFolderLocal(folderKey, false);
    }

    /**
     * Returns folder data for the specified folder ID, or throws NoSuchObjectException
     * if the no such folder is found.
     */
    public FolderLocal getFolderLocal(FolderKey folderKey, boolean acceptDeleted)
            throws NoSuchObjectException {
        try {
            FolderLocalHome folderHome = FolderUtil.localHome();
            FolderLocal folder = folderHome.findByPrimaryKey(folderKey.getGuid());
            // Deleted folders are returned when the caller accepts them, or when this thread runs
            // inside a project delete.
            boolean projectDeleteContext = FolderDeleteListener.PROJECT_DELETE_CONTEXT.get()
                    .booleanValue();
            if (folder.getDeleted() && !acceptDeleted && !projectDeleteContext) {
                throw new NoSuchObjectException(folderKey);
            }
            return folder;
        } catch (FinderException e) {
            // The finder failure is kept as the cause; the deleted-folder case above has none.
            throw new NoSuchObjectException(folderKey, e);
        }
    }

    /**
     * Returns the full path for a folder.
     */
    public FolderPath getFolderPath(FolderLocal folder) {
        return folder.getFolderPath();
    }

    /**
     * Creates a valid, unique folder name, based on the desired folder name, or throws
     * ObjectAlreadyExistsException if it cannot be done.  Tries several different approaches
     * before giving up.
     */
    public String makeUniqueFolderName(FolderLocal parentFolder, String folderName)
            throws ObjectAlreadyExistsException {
        // Validate the name.
        if (folderName == null) {
            return null;
        }

        // Try to convert the name to a valid SourceForge name.
        // If the conversion fails, return null.
        String name = SfNameHandler.convertToValidSfName(folderName, true);
        if (name == null) {
            return null;
        }

        // Try to make the new folder name unique by appending various suffixes to the new name
        // and checking if they already exist.
        String newName = tryToMakeUniqueNameWithSuffixes(parentFolder, name);

        // If it's still not unique, try again with the other conversion of the folder name.
        if (newName == null) {
            newName = tryToMakeUniqueNameWithSuffixes(parentFolder,
                    SfNameHandler.convertToValidSfName(folderName, false));

            // As a last attempt, prefix the name with a snippet of the current system time.
            if (newName == null) {
                // This is the last try: the current time in hex, without its first two digits, is
                // put in front of the first converted name.
                long time = System.currentTimeMillis();
                String timeSnippet = Long.toString(time, 16).substring(2);
                // The name is cut so snippet plus name is at most 32 characters. A 9-character
                // time snippet leaves room for 23 name characters. Suffixes may still be added by
                // tryToMakeUniqueNameWithSuffixes.
                String nameSnippet = name.length() > (32 -
                        timeSnippet.length()) ? name.substring(0,
                        (32 -
                                timeSnippet.length())) : name;
                newName = tryToMakeUniqueNameWithSuffixes(parentFolder, timeSnippet + nameSnippet);
            }
        }

        if (newName != null) {
            return newName;
        }

        // The exception names the parent path plus the first converted name, not the names that
        // were tried.
        throw new ObjectAlreadyExistsException(parentFolder.getPath() + "/" + name);
    }

    /**
     * Tries to make a unique folder name by appending various suffixes to an existing name.  If it
     * is unable to create a unique folder name, returns null.
     */
    private String tryToMakeUniqueNameWithSuffixes(FolderLocal parentFolder, String name) {
        String appender = "";
        int maxLength = 32;

        FolderPath parentFolderPath = parentFolder.getFolderPath();
        // This tries at most UNIQUE_NAME_MAX_RETRY_COUNT candidates: the name itself, then the
        // name with "_0" through "_18". The suffix for an attempt is set after that attempt's
        // check, so "_19" is never tried.
        for (int count = 0; count < UNIQUE_NAME_MAX_RETRY_COUNT; count++) {
            String newName = name + appender;
            // The name is cut so the name plus its suffix fit in 32 characters. A 32-character
            // name with suffix "_5" keeps its first 30 characters.
            if (newName.length() > maxLength) {
                newName = name.substring(0, maxLength - appender.length()) + appender;
            }
            // Collapse consecutive NAME_TOKEN_DELIMETER_CHARs into a single one.
            newName = newName.replaceAll("("+NAME_TOKEN_DELIMETER_CHAR+")+",
                    String.valueOf(NAME_TOKEN_DELIMETER_CHAR));
            // Runs of underscores are collapsed after the length cut. The candidate can get
            // shorter but never longer than 32, so "abc_" with "_0" is checked as "abc_0".
            if (!doesFolderExist(new FolderPath(parentFolderPath, newName))) {
                return newName;
            }
            appender = NAME_TOKEN_DELIMETER_CHAR + String.valueOf(count);
        }

        return null;
    }

    /**
     * Fills in and returns a FolderDO object with the data for the specified folder.
     */
    public FolderDO getFolderData(FolderLocal folder) {
        FolderDO folderData = new FolderDO();
        copyFolderData(folderData, folder);
        return folderData;
    }

    /**
     * Fills in the FolderDO object with the data for the specified folder.
     */
    public FolderLocal copyFolderData(FolderDO folderDO, FolderLocal folder) {
        FolderLocal parentFolder = folder.getParentFolderLocal();
        // A root folder has no parent, so the parent id is left unset.
        if (parentFolder != null) {
            folderDO.setParentFolderId(parentFolder.key());
        }
        folderDO.setProjectId(folder.getProjectLocal().key());
        folderDO.setPath(folder.getFolderPath());
        folderDO.setType(folder.getFolderType());
        folderDO.setContainedType(folder.getContainedType());
        folderDO.setTitle(folder.getTitle());
        folderDO.setDescription(folder.getDescription());
        CoreUtil.copyMetaDataFromSfObject(folderDO, folder);

        return folder;
    }

    /**
     * Updates the specified folder with the data from the FolderDO object and fires an update event.
     */
    public void setFolderData(FolderLocal folder, FolderDO folderData)
            throws VersionMismatchException {
        // Snapshots taken before and after the update are sent together in the update event.
        FolderDO originalDO = getFolderData(folder);
        setFolderMetaData(folder, folderData);
        FolderDO updateDO = getFolderData(folder);
        FolderEvent.notifyUpdate(originalDO, updateDO);
    }

    /**
     * Updates the title and description of the folder after checking its version.
     */
    public void setFolderMetaData(FolderLocal folderLocal, FolderDO folderData)
            throws VersionMismatchException {
        // Verify that the specified version for the folder is still correct.
        AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
        UserDO user = authenticationService.getCurrentUser();
        // The caller's version is checked first. On mismatch the exception propagates and neither
        // title nor description is changed.
        folderLocal.touch(user, folderData.getVersion());

        folderLocal.setTitle(folderData.getTitle());
        folderLocal.setDescription(folderData.getDescription());
    }

    /**
     * Returns a list of the child folders, or of all descendent folders, of the given folder.
     */
    public FolderList listFolders(FolderLocal parentFolder, boolean includeDescendents) {
        FolderPath parentPath = parentFolder.getFolderPath();
        if (includeDescendents) {
            return DescendentFolderListQuery.executeQuery(parentPath);
        } else {
            return ChildFolderListQuery.executeQuery(parentPath);
        }
    }

    /**
     * Return all decendent folder Ids for a given folder path.
     */
    public String[] getDecendentFolderIds(FolderPath parentFolderPath) {
        FolderList decendentFolderList = DescendentFolderListQuery.executeQuery(parentFolderPath);
        String[] decendentFolderIds = new String[decendentFolderList.size()];
        for (int i = 0; i < decendentFolderList.size(); i++) {
            FolderRow folderRow = (FolderRow) decendentFolderList.get(i);
            decendentFolderIds[i] = folderRow.getId().getGuid();
        }
        return decendentFolderIds;
    }

    /**
     * Moves a folder under a new parent folder.
     */
    public void moveFolder(FolderLocal folder, FolderLocal newParentFolder, boolean renameOnDuplicate)
            throws ObjectAlreadyExistsException {
        FolderPath folderPath = folder.getFolderPath();
        FolderPath newParentPath = newParentFolder.getFolderPath();

        // convenience error checks.
        if (folderPath.isRootFolder()) {
            throw new SfSystemException("Attempt to move root folder!");
        }
        // Paths are compared as strings, so a folder moved into its own path is rejected before
        // any lock is taken.
        if (folderPath.toStringFolderPath().equals(newParentPath.toStringFolderPath())) {
            throw new SfSystemException("Attempt to move folder under itself!");
        }
        if (folderPath.isSubFolder(newParentPath)) {
            throw new SfSystemException("Attempt to move folder under a descendent folder!");
        }

        // get the editing user data
        AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
        UserDO user = authenticationService.getCurrentUser();

        // Aquire transaction level locks - an exclusive lock on the folder being moved and
        // a shared lock on the new parent folder.
        CoreService coreService = ServiceUtil.getCoreService();
        if (coreService.hasTransactionKey()) {
            TransactionKey transactionKey = coreService.getTransactionKey();
            FolderLockManager folderLockMgr = FolderLockManager.getInstance();
            // The exclusive lock is created with a null username when there is no current user.
            String username = (user != null) ? user.getUsername() : null;
            folderLockMgr.createExclusiveLock(transactionKey, folderPath, username, "move_folder");
            folderLockMgr.createSharedLock(transactionKey, newParentPath);
        }

        try {
            // The folder's own current version is passed, so this records the move and fails only
            // if the version changes meanwhile. A mismatch becomes SfSystemException.
            folder.touch(user, folder.getVersion());

            // Now, handle the move:
            moveFolderInternal(folder, newParentFolder,  renameOnDuplicate);
        } catch (VersionMismatchException vme) {
            throw new SfSystemException(vme);
        }
    }

    /**
     * Moves a folder to a new parent folder (possibly changing the name of the folder).  Updates the
     * path for the moved folder and all descendents.  Throws ObjectAlreadyExistsException
     * if there is a folder name conflict, and IllegalArgumentException if a folder is being
     * moved into one of its descendents.
     */
    private void moveFolderInternal(FolderLocal folder, FolderLocal newParentFolder, boolean renameOnDuplicate) throws
            ObjectAlreadyExistsException {
        // Prevent illegal operation on an "impossible" folder path.
        if (folder.getFolderPath().isSubFolder(newParentFolder.getFolderPath())) {
            throw new IllegalArgumentException(newParentFolder.getPath());
        }

        // Get the name of the folder being moved.
        String folderName = folder.getFolderPath().getFolderName();

        // Determine the new path of the moved folder.
        FolderPath destinationFolderPath = new FolderPath(newParentFolder.getFolderPath(), folderName);
        if (doesFolderExist(destinationFolderPath)) {
            if (!renameOnDuplicate) {
                throw new ObjectAlreadyExistsException(newParentFolder.getPath());
            }
            // Pick a name that is unique within the new parent folder.
            String newName = makeUniqueFolderName(newParentFolder, folderName);
            // When renaming on a clash, the path is first set under the old parent with the unique
            // name. This keeps the old parent path intact for the sibling renumbering below.
            // recomputePaths later rebuilds the full path under the new parent from this name.
            FolderLocal parentFolder = folder.getParentFolderLocal();
            FolderPath newFolderPath = new FolderPath(parentFolder.getFolderPath(), newName);
            folder.setPath(newFolderPath.getFolderPathString());
        }

        // Acquire a reorder lock on the parent folder that this folder will be moved out of...
        FolderPath oldParentFolderPath = folder.getFolderPath().getParentFolderPath();
        // The folder is still a child of its old parent at this point. The gap it leaves is closed
        // before the parent is switched, and it is done under the old parent's monitor lock so
        // concurrent reorders do not interleave.
        FolderLockManager folderLockMgr = FolderLockManager.getInstance();
        FolderLockManager.MonitorLock monitorLock = null;
        try {
            monitorLock = folderLockMgr.acquireMonitorLock(oldParentFolderPath);
            monitorLock.lock();

            // Decrement all sibling folders' display order that come after this one (in the parent).
            FolderLocalHome folderHome = FolderUtil.localHome();
            // Example: siblings at 0..4, moving the folder at 2, gives old siblings 3 and 4 the
            // positions 2 and 3.
            Collection siblings = folderHome.findByParentAndGreaterThanDisplayPosition(
                    folder.getParentFolderLocal().key().getGuid(), folder.getDisplayPosition());
            for (Object sib : siblings) {
                FolderLocal sibling = (FolderLocal) sib;
                sibling.setDisplayPosition(sibling.getDisplayPosition() - 1);
            }
        } catch (FinderException fe) {
        } finally {
            if (monitorLock != null) {
                monitorLock.unlock();
            }
        }

        // Lock the new parent folder while assigning the folder's display position in it.
        try {
            monitorLock = folderLockMgr.acquireMonitorLock(newParentFolder.getFolderPath());
            monitorLock.lock();
            // The folder is not yet a child of the new parent, so the child count is its slot at
            // the end. Three existing children at 0, 1 and 2 give it position 3.
            folder.setDisplayPosition(getNextDisplayPosition(newParentFolder.key().getGuid()));
        } finally {
            if (monitorLock != null) {
                monitorLock.unlock();
            }
        }


        // Set the new parent folder.
        folder.setParentFolderLocal(newParentFolder);

        // This must run after the new parent is set, because each folder's path and project are
        // rebuilt from its parent, top-down through all descendants.
        recomputePaths(folder);
    }

    /**
     * Recursively recompute persistent paths for a moved folder and its children.
     */
    private void recomputePaths(FolderLocal folder) {
        // Compute and store the full path for the folder.
        FolderLocal parentFolder = folder.getParentFolderLocal();
        // The folder's own name is taken from its stored path, so a rename set before this call is
        // kept.
        FolderPath folderPath = new FolderPath(parentFolder.getFolderPath(),
                folder.getFolderPath().getFolderName());
        folder.setPath(folderPath.getFolderPathString());

        // Set the parent project.
        folder.setProjectLocal(parentFolder.getProjectLocal());

        Collection childFolderSet = folder.getChildFolders();
        Iterator childFolders = childFolderSet.iterator();
        while (childFolders.hasNext()) {
            FolderLocal childFolder = (FolderLocal) childFolders.next();
            recomputePaths(childFolder);
        }
    }

    /**
     * Deletes a folder with all its descendents and notifies the users monitoring them.
     *
     * @param folder  the folder to be deleted
     */
    public void deleteFolder(FolderLocal folder) {
        // Monitoring events of the individual deleted objects are suppressed through
        // MonitoringEventFilter; a single folder delete notification is sent instead.

        boolean eventFilterOverride = MonitoringEventFilter.OVERRIDE_SET_TO_FALSE.get().booleanValue();

        CoreService coreService = ServiceUtil.getCoreService();

        try {
            // The thread-local value was read before this point and is restored in the finally
            // block. A nested call therefore leaves the caller's setting in place. While it is
            // set, the objects deleted below raise no monitoring events of their own.
            MonitoringEventFilter.OVERRIDE_SET_TO_FALSE.set(Boolean.TRUE);

            // Descendants are listed before the delete because the single notification must cover
            // users watching any of them, and they cannot be found once deleted.
            FolderList folderList = listFolders(folder, true);

            // Get the users monitoring the folder or any of its descendents for deletes
            FolderDO folderData = getFolderData(folder);
            UserList usersToBeNotified = null;

            MonitoringService monitoringService = ServiceUtil.getMonitoringService();
            try {
                usersToBeNotified =
                        monitoringService.getMonitoringSubscriptionsByObject(folderData,
                                "delete");

                Iterator iterator = folderList.iterator();
                while (iterator.hasNext()) {
                    FolderRow folderRow = (FolderRow) iterator.next();
                    FolderDO childFolderData = getFolderData(getFolderLocal(folderRow.getId()));
                    UserList monitoringUsers = monitoringService
                            .getMonitoringSubscriptionsByObject(childFolderData, "delete");

                    usersToBeNotified.addAll(monitoringUsers);
                }
            } catch (NoSuchObjectException noe) {
                throw new SfSystemException(noe);
            }


            // Lock the parent folder of the folder being deleted while the delete takes
            // place, and update the displayPositions in this parent folder afterwards.
            FolderLockManager.MonitorLock monitorLock = null;
            FolderLockManager folderLockMgr = FolderLockManager.getInstance();
            try {
                // Display position and parent key are read under the parent's monitor lock before
                // the delete. The delete rewrites the folder's path, so the parent cannot be
                // derived from it afterwards.
                monitorLock = folderLockMgr.acquireMonitorLock(folder.getFolderPath().getParentFolderPath());
                monitorLock.lock();

                // Save the display position for the folder being deleted, to reorder siblings after the delete...
                // Once the delete has happened we cannot know where the folder was located in the parent.
                int displayPosition = folder.getDisplayPosition();
                // Save parent folder key.
                FolderKey parentFolderKey = coreService.getFolderKey(folder.getFolderPath().getParentFolderPath());
 
                // Perform the internal delete...
                deleteFolderInternal(folder, false, true);

                // Decrement all sibling folders' display order that come after this one (in the parent).
                FolderLocalHome folderHome = FolderUtil.localHome();
                // This closes the gap left by the deleted folder. Siblings at 4 and 5 after a
                // deleted folder at 3 become 3 and 4.
                Collection siblings = folderHome
                        .findByParentAndGreaterThanDisplayPosition(parentFolderKey.getGuid(), displayPosition);
                for (Object siblingObject : siblings) {
                    FolderLocal sibling = (FolderLocal) siblingObject;
                    sibling.setDisplayPosition(sibling.getDisplayPosition() - 1);
                }
            } catch (FinderException fe) {
                // Nothing to do.
            } finally {
                if (monitorLock != null) {
                    monitorLock.unlock();
                }
            }

            try {
                AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
                UserDO modifiedBy = authenticationService.getCurrentUserData();

                UserList usersToBeNotifiedFinal = new UserList();
                if (usersToBeNotified != null) {
                    // A user who monitors several of the deleted folders gets one mail. The
                    // deleting user gets none, matched by username.
                    Set userIds = new HashSet();
                    Iterator i = usersToBeNotified.iterator();
                    while (i.hasNext()) {
                        UserRow userRow = (UserRow) i.next();
                        if (!userIds.contains(userRow.getId())
                                && !userRow.getUsername().equals(modifiedBy.getUsername())) {
                            usersToBeNotifiedFinal.add(userRow);
                            userIds.add(userRow.getId());
                        }
                    }
                }

                // This reads the folder after deletion so the mail shows the delete's
                // last-modified time. The original data comes from the snapshot taken before.
                FolderDO updatedFolderData = getFolderData(folder);
                Map context = new HashMap();
                context.put("originalFolder", folderData);

                ProjectDO projectData = coreService.getProjectData(folderData.getProjectId());
                context.put("project", projectData);
                context.put("test", "test string");
                context.put("time", updatedFolderData.getLastModifiedDate());
                context.put("lastModifiedBy", modifiedBy.getFullName());

                MessagingService messagingService = ServiceUtil.getMessagingService();
                try {
                    // A disabled template only skips the mail; the delete still stands.
                    messagingService.sendTemplatedSystemEmail(usersToBeNotifiedFinal,
                            "folder_delete_notification", context, null);
                } catch (TemplateDisabledException tde) {
                }
            } catch (NoSuchObjectException noe) {
                throw new SfSystemException(noe);
            }

            // Cleanup the monitor lock
            FolderLockManager.getInstance().deleteMonitorLock(folderData.getPath());
        } finally {
            // Restore old value
            MonitoringEventFilter.OVERRIDE_SET_TO_FALSE.set(eventFilterOverride);
        }
    }

    /**
     * Reorders the specified child folder keys such that the new reordered list matches the order
     * supplied by the array. Child folders missing from the array are placed after the given ones.
     *
     * @return  false if the array contains unknown folders or misses any child folder, true otherwise.
     * @throws  NoSuchObjectException  if the parent folder does not exist.
     */
    public boolean updateFolderDisplayPosition(FolderKey parentFolderKey, FolderKey[] childFolderKeys)
            throws NoSuchObjectException {
        boolean returnValue = true;

        // With a null parent key or a null key array, nothing is reordered, no lock is taken and
        // the result is true.
        if (childFolderKeys != null && parentFolderKey != null) {
            Set folderSet = new HashSet();
            folderSet.add(Arrays.asList(childFolderKeys));
            FolderLockManager folderLockManager = FolderLockManager.getInstance();
            CoreService coreService = ServiceUtil.getCoreService();
            FolderLockManager.MonitorLock monitorLock = null;
            try {
                // Aquire a monitor lock on the parent folder
                monitorLock = folderLockManager.acquireMonitorLock(
                        coreService.getFolderPath(parentFolderKey));
                monitorLock.lock();
                FolderLocalHome folderHome = FolderUtil.localHome();
                Collection folderLocals;
                try {
                    folderLocals = folderHome.findByParent(parentFolderKey.getGuid());
                } catch (FinderException fe) {
                    folderLocals = new ArrayList();
                }
                // Place all folders in a hash map, so that we can easily remove them as we parse the
                // incoming new folder list. This will give us a list of folders that were not in the
                // incoming list but were in the original list.
                Map keyToFolderLocalMap = new HashMap();
                for (Object folderLocalObject : folderLocals) {
                    FolderLocal folderLocal = (FolderLocal) folderLocalObject;
                    keyToFolderLocalMap.put(folderLocal.key(), folderLocal);
                }
                // Process the incoming list of new folders, assigning a new position
                int display = 0;
                for (FolderKey childFolderKey : childFolderKeys) {
                    // Each listed key is taken out of the map as it is placed, so the map ends up
                    // holding only the children the caller left out. A key that is not a current
                    // child, or that is listed a second time, finds nothing; it is skipped, gets
                    // no position, and makes the result false.
                    FolderLocal pageComp = (FolderLocal) keyToFolderLocalMap.remove(childFolderKey);
                    if (pageComp != null) {
                        pageComp.setDisplayPosition(display++);
                    } else {
                        // An unknown folder was specified in the list of children.
                        returnValue = false;
                    }
                }
                List sortedNewFolderList = new LinkedList(keyToFolderLocalMap.values());
                // Sort the list prior to reassigning display positions so that the relative elements remain in
                // a consistent order.
                Collections.sort(sortedNewFolderList, new Comparator() {

                    // This is the length of the type-name prefix that the tie-break strips from
                    // folder ids.
                    private int mPrefixLen = FolderType.getType().getObjectTypeName().length();

                    @Override
                    public int compare(Object o1, Object o2) {
                        FolderLocal folder1 = (FolderLocal) o1;
                        FolderLocal folder2 = (FolderLocal) o2;
                        // Leftover folders keep their old relative order. Folders with equal
                        // positions are ordered by the number that follows the folder type name in
                        // their id. That part must parse as an int, or a NumberFormatException
                        // stops the reorder. Example: with a 4-character type name, id "abcd17"
                        // sorts as 17. The comparator never returns 0; two distinct folders always
                        // differ in id.
                        if (folder1.getDisplayPosition() != folder2.getDisplayPosition()) {
                            return folder1.getDisplayPosition() < folder2.getDisplayPosition() ? -1 : 1;
                        } else {
                            // Since displayPosition is equal, sort based on the numeric part of the folderId.
                            return Integer.parseInt(folder1.getId().substring(mPrefixLen))
                                    < Integer.parseInt(folder2.getId().substring(mPrefixLen)) ? -1 : 1;
                        }
                    }
                });
                // Children the caller left out go after the listed ones, and the result becomes
                // false. Example: children A(0), B(1), C(2) and keys [C, X] give C=0, A=1, B=2,
                // and the result is false because X is unknown and A and B were not listed.
                for (int i = 0; i < sortedNewFolderList.size(); i++) {
                    FolderLocal folderLocal = (FolderLocal) sortedNewFolderList.get(i);
                    folderLocal.setDisplayPosition(display++);
                    returnValue = false;
                }
                // The reorder event is fired even when the result is false, because positions have
                // already been rewritten.
                FolderEvent.notifyReorderFolder(getFolderData(getFolderLocal(parentFolderKey)));
                return returnValue;
            } finally {
                if (monitorLock != null) {
                    monitorLock.unlock();
                }
            }
        }
        return returnValue;
    }

    /**
     * Deletes the contents of the folder and then deletes the root folder.
     *
     * @param  project  the project to delete the root folder for
     */
    public void deleteRootFolder(ProjectLocal project, boolean deleteContainedItemsSync) {
        FolderLocal rootFolder = project.getRootFolderLocal();
        deleteFolderInternal(rootFolder, true, deleteContainedItemsSync);
    }

    /**
     * Internal subroutine for deleting folders, taking these steps: <ul> <li>Recursively
     * delete existing children <li>Delete objects in this folder <li>Mark
     * this folder itself as deleted </ul>
     *
     * @param  safeToDeleteRootFolder    if true, delete this folder even if it is the root
     *      folder.
     * @param  deleteContainedItemsSync  if true, delete contained items synchronously
     */
    private void deleteFolderInternal(FolderLocal folder, boolean safeToDeleteRootFolder,
            boolean deleteContainedItemsSync) {
        // A root folder is deleted only when the caller allows it explicitly, as deleteRootFolder
        // does. Recursive calls always pass false.
        if (!safeToDeleteRootFolder && folder.isRootFolder()) {
            throw new SfSystemException();
        }
        ApplicationRegistryService appReg = ServiceUtil.getApplicationRegistryService();
        ApplicationManager appMgr = appReg.getApplicationManager(folder.getFolderType().getApplicationName());
        AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
        UserDO user = authenticationService.getCurrentUser();

        MonitoringService monitoringService = ServiceUtil.getMonitoringService();
        Collection childFolders = folder.getChildFolders();
        // Children are deleted depth-first before their parent. Children already marked deleted
        // are skipped, so a repeated delete does not touch them again.
        for (Iterator iterator = childFolders.iterator(); iterator.hasNext();) {
            FolderLocal childFolderLocal = (FolderLocal) iterator.next();
            // Child folders are never deleted as root folders.
            if (!childFolderLocal.getDeleted()) {
                deleteFolderInternal(childFolderLocal, false, deleteContainedItemsSync);
            }
        }
        // Delete the items in this folder if this deletion is synchronous.
        if (deleteContainedItemsSync) {
            // Items are deleted here only in the synchronous case. Otherwise the application
            // manager is told to keep them.
            deleteContainedItems(folder, false);
        }
        boolean keepContainedItems;
        try {
            // The folder's current version is passed, so this records the modifying user and fails
            // only if the version changes in between. A mismatch becomes an unchecked
            // SfSystemException.
            folder.touch(user, folder.getVersion());
            keepContainedItems = !deleteContainedItemsSync;
        } catch (VersionMismatchException vme) {
            throw new SfSystemException(vme);
        }
        // The application's own folder cleanup runs before the path is rewritten and the folder is
        // marked deleted.
        appMgr.deleteApplicationFolder(folder, keepContainedItems);
        // The path is changed to one no other deleted folder in the project holds, before the
        // folder is marked deleted.
        folder.setPath(tryToMakeUniquePathWithSuffixesForFolderDeletion(folder));
        folder.delete(user);
        // Subscriptions are dropped only with synchronous item deletion. Otherwise they stay with
        // the kept items' folder.
        if (deleteContainedItemsSync) {
            monitoringService.deleteSubscriptionsByObject(folder.key());
        }
        // delete all the guest subscriptions if a forum is deleted.
        if ("Discussion".equals(folder.getFolderType().getApplicationName())) {
            // Guest subscriptions are removed for every deleted folder of the "Discussion"
            // application, whatever the sync flag.
            monitoringService.deleteGuestSubscriptionsByObject(folder.key());
        }
    }

    /**
     * Moves the given items to the destination folder.
     *
     * @param  objectIds            the IDs of the objects to move
     * @param  destinationFolderId  the destination for the objects to be moved to
     */
    public void moveObjects(ObjectKey[] objectIds, FolderKey destinationFolderId) throws ObjectAlreadyExistsException,
            SfApplicationException {
        for (int i = 0; i < objectIds.length; i++) {
            ObjectKey objectId = objectIds[i];
            // Only item keys can be moved. Any other key stops the loop with SfSystemException,
            // and items earlier in the array have already been moved by then.
            if (!(objectId instanceof ItemKey)) {
                throw new SfSystemException();
            }
            ItemKey itemId = (ItemKey) objectId;
            ApplicationRegistryService appReg = ServiceUtil.getApplicationRegistryService();
            ApplicationManager appMgr = appReg.getApplicationManager(itemId.getObjectType().getApplicationName());
            appMgr.moveApplicationItem(itemId, destinationFolderId);
        }
    }

    /**
     * Returns the ancestors of the given path, including its ancestor folders.
     */
    public PathList listAncestors(Path path) {
        PathList ancestorList = null;
        try {
            ProjectHelperLocalHome projectHelperHome = ProjectHelperUtil.localHome();
            ProjectHelperLocal projectHelper = projectHelperHome.create();
            // Project-level ancestors come from the project helper. Folder ancestors are appended
            // after them.
            ancestorList = projectHelper.listAncestors(path);
        } catch (CreateException ce) {
            throw new SfSystemException(ce);
        }

        FolderPath folderPath = PathHelper.getFolderPath(path);
        // Paths that are not folder paths get only the project-level ancestors.
        if (folderPath == null) {
            return ancestorList;
        }

        // We're looking at a folder -- append its non-root ancestor folders to the list.
        List folderPathList = new ArrayList();
        // The root is skipped, and inserting at index 0 gives top-down order. For folder C under B
        // under A under the root, the list is A, B, C.
        for (FolderPath ancestorFolderPath = folderPath; ancestorFolderPath != null && !ancestorFolderPath.isRootFolder(); ancestorFolderPath = ancestorFolderPath.getParentFolderPath()) {
            folderPathList.add(0, ancestorFolderPath);
        }

        try {
            FolderLocalHome folderHome = FolderUtil.localHome();
            for (Iterator iterator = folderPathList.iterator(); iterator.hasNext();) {
                FolderPath ancestorFolderPath = (FolderPath) iterator.next();
                FolderLocal folder =
                        folderHome.findByPath(ancestorFolderPath.getProjectPathString(),
                                ancestorFolderPath.getFolderPathString());
                PathRow pathRow = new PathRow();
                pathRow.setTitle(folder.getTitle());
                pathRow.setPath(ancestorFolderPath);
                pathRow.setType(folder.getFolderType());
                ancestorList.add(pathRow);
            }

            return ancestorList;
        } catch (FinderException e) {
            // If any ancestor folder cannot be found, the whole call fails with
            // InvalidPathException.
            throw new InvalidPathException(path, e);
        }
    }

    /**
     * Returns a list of the folder and all its ancestor folders that are not deleted.
     */
    public PathList listFolderAncestors(FolderPath folderPath) {
        // Construct a sorted set of the folder and all its ancestors
        TreeSet set = new TreeSet();
        FolderPath parent = null;
        // The set includes the root's path and the folder itself, and TreeSet removes duplicates.
        for (parent = folderPath; parent != null; parent = parent.getParentFolderPath()) {
            set.add(parent.getFolderPathString());
        }
        String[] parentStringArray = (String[]) set.toArray(new String[set.size()]);

        // Construct a query for all the folders on the lineage from root to this one.
        FolderFields folder = new FolderFields();
        Query query = FolderList.getBaseQuery(folder);
        FieldElement projectPathElement = query.getFieldElement("projectPathString");
        FieldElement folderPathElement = query.getFieldElement("pathString");
        FieldElement isDeletedElement = query.getFieldElement("deleted");
        query.addWhere(new EqualityClause(projectPathElement, QueryConstants.EQUAL, folderPath.getProjectPath().getPathString()));
        query.addWhere(new EqualityClause(isDeletedElement, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new InClause(folderPathElement, parentStringArray));
        // Ordering by path string puts the root first and each ancestor before its descendants.
        // Deleted folders on the chain are left out.
        query.addOrderByColumn(folderPathElement);

        // Execute the search
        FolderList resultFolderList = (FolderList) query.execute(new FolderList());
        PathList pathList = new PathList();
        for (Iterator iterator = resultFolderList.iterator(); iterator.hasNext();) {
            FolderRow folderRow = (FolderRow) iterator.next();
            PathRow pathRow = new PathRow();
            pathRow.setTitle(folderRow.getTitle());
            pathRow.setPath(folderRow.getPath());
            // Every row is typed as a plain folder, whatever its stored folder type.
            pathRow.setType(FolderType.getType());
            pathList.add(pathRow);
        }
        return pathList;
    }

    /**
     * Given one or more folder paths, returns a list of all folders or an ancestor of any of the folders
     * specified.  All folders specified must be in the same project.
     *
     * @param  paths  the paths to process
     * @return        a FolderList object filled with the folders listed by this query.
     */
    public FolderList listFoldersAndParentFolders(FolderPath[] paths) {
        TreeSet set = new TreeSet();
        // paths must not be empty, because the project is taken from the first entry. An empty
        // array throws ArrayIndexOutOfBoundsException.
        String projectPathValue = paths[0].getProjectPathString();
        for (int i = 0; i < paths.length; i++) {
            FolderPath parent = paths[i];
            if (!projectPathValue.equals(parent.getProjectPathString())) {
                throw new SfSystemException("listAllParentFolders does not work cross project!");
            }
            // Ancestors shared by several paths are queried once, because the set removes
            // duplicates.
            for (; parent != null; parent = parent.getParentFolderPath()) {
                set.add(parent.getFolderPathString());
            }
        }
        String[] parentStringArray = (String[]) set.toArray(new String[set.size()]);

        FolderFields folder = new FolderFields();
        Query query = FolderList.getBaseQuery(folder);
        FieldElement projectPath = query.getFieldElement("projectPathString");
        FieldElement folderPath = query.getFieldElement("pathString");
        FieldElement isDeleted = query.getFieldElement("deleted");
        query.addWhere(new EqualityClause(projectPath, QueryConstants.EQUAL, projectPathValue));
        query.addWhere(new EqualityClause(isDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new InClause(folderPath, parentStringArray));
        query.addOrderByColumn(folderPath);

        // Execute the search
        return (FolderList) query.execute(new FolderList());
    }

    /**
     * Returns the set of folders within the specified project that user with the specified role has
     * permission to.
     *
     * @param  projectPath  The project path.
     * @param  roleId       The role.
     */
    public FolderList listFoldersForRole(ProjectPath projectPath, RoleKey roleId) {
        FolderFields folder = new FolderFields();
        // The description field is left out of this query.
        Query query = getFolderBaseQueryWithoutDescription(folder);
        FieldElement folderProjectPath = query.getFieldElement("projectPathString");
        FieldElement folderPath = query.getFieldElement("pathString");
        FieldElement isDeleted = query.getFieldElement("deleted");

        OperationClusterFields fields = new OperationClusterFields();
        // Folders are joined to operation clusters of the role whose resource value equals the
        // folder path.
        FieldElement roleIdField = query.addMember(fields.role().id(), "role_id");
        FieldElement clusterField = query.addMember(fields.clusterName(), "cluster_name");
        FieldElement resourceValueField = query.addMember(fields.resourceValue(), "resource_value");
        query.addWhere(new EqualityClause(roleIdField, QueryConstants.EQUAL, roleId.getGuid()));
        query.addWhere(new EqualityClause(clusterField, QueryConstants.NOT_EQUAL,
                "no_cluster"));

        query.addWhere(new EqualityClause(folderProjectPath, QueryConstants.EQUAL, projectPath.getProjectPathString()));
        query.addWhere(new EqualityClause(isDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        // Join
        query.addWhere(new JoinClause(folderPath, resourceValueField));

        // A folder matched by several clusters is returned once.
        query.setDistinct(true);

        // Execute the search
        return (FolderList) query.execute(new FolderList());
    }

    /**
     * Returns a Query with the basic set of pieces common to all
     * queries for folders that do not include the potentially expensive description field.
     *
     * @param   fields  the folder fields to query
     * @return          a pre-configured Query object
     */
    private Query getFolderBaseQueryWithoutDescription(FolderFields fields) {
        Query query = new Query();
        FieldElement idElement = query.addMember(fields.id(), "id");
        query.addSelect(idElement);
        FieldElement projectPathElement = query.addMember(fields.project().path(), "projectPathString");
        query.addSelect(projectPathElement);
        FieldElement projectTitleElement = query.addMember(fields.project().title(), "projectTitle");
        query.addSelect(projectTitleElement);
        FieldElement projectIdElement = query.addMember(fields.project().id(), "projectId");
        query.addSelect(projectIdElement);
        FieldElement parentFolderPathElement = query.addMember(fields.parentFolder().path(), "parentFolderPathString");
        query.addSelect(parentFolderPathElement);
        FieldElement parentFolderIdElement = query.addMember(fields.parentFolder().id(), "parentFolderId");
        query.addSelect(parentFolderIdElement);
        FieldElement pathElement = query.addMember(fields.path(), "pathString");
        query.addSelect(pathElement);
        FieldElement titleElement = query.addMember(fields.title(), "title");
        query.addSelect(titleElement);
        query.addMember(fields.deleted(), "deleted");
        FieldElement dateCreatedElement = query.addMember(fields.dateCreated(), "dateCreated");
        query.addSelect(dateCreatedElement);
        FieldElement dateLastModifiedElement = query.addMember(fields.dateLastModified(), "dateLastModified");
        query.addSelect(dateLastModifiedElement);
        FieldElement createdByUsernameElement = query.addMember(fields.createdBy().username(),
                "createdByUsername");
        query.addSelect(createdByUsernameElement);
        FieldElement createdByFullNameElement = query.addMember(fields.createdBy().fullName(), "createdByFullName");
        query.addSelect(createdByFullNameElement);
        FieldElement lastModifiedByUsernameElement = query.addMember(fields.lastModifiedBy().username(),
                "lastModifiedByUsername");
        query.addSelect(lastModifiedByUsernameElement);
        FieldElement lastModifiedByFullNameElement =
                query.addMember(fields.lastModifiedBy().fullName(), "lastModifiedByFullName");
        query.addSelect(lastModifiedByFullNameElement);
        FieldElement displayPositionElement = query.addMember(fields.displayPosition(), "displayPosition");
        query.addSelect(displayPositionElement);
        return query;
    }

    /**
     * Returns a map with folder Ids as keys and item counts as values.
     */
    public Map getItemCounts(FolderLocal topFolder, Operation operation) throws RBACPermissionDeniedException {
        //Get the Project.
        ProjectLocal project = topFolder.getProjectLocal();

        //Get the AccessControlService.
        AccessControlService accessService = ServiceUtil.getAccessControlService();

        FolderPath topFolderPath = FolderPath.createFolderPathFromString(project.getPath(), topFolder.getPath());

        // Construct a query for Items in the folder
        Query query = new Query();
        AbstractFields baseType = operation.getObjectType().getFields();
        // The operation's object type must have item extension fields. Any other type fails with a
        // ClassCastException here.
        ItemFields item = (((ItemExtensionFields) baseType).extensionItem());

        FieldElement itemIdField = query.addMember(item.id(), "fileId");

        FieldElement folderIdField = query.addMember(item.folder().id(), "folderId");
        // Only items whose folder is a direct child of topFolder are counted, so the map is keyed
        // by child folder.
        FieldElement topFolderPathField = query.addMember(item.folder().parentFolder().path(), "topFolderPath");
        FieldElement projectField = query.addMember(item.folder().project().path(), "projectPath");
        //Create Count element
        FieldElement count = query.addOperator(Aggregators.COUNT, itemIdField, "count");

        FieldElement extensionId = query.addMember(
                operation.getObjectType().getTypeString() + "." + "id", "extensionId");

        FieldElement deletedField = query.addMember(item.deleted(), "deleted");
        // This joins the extension table's id to the item id, so only items of the operation's
        // type count.
        query.addWhere(new EqualityClause(extensionId, QueryConstants.EQUAL, itemIdField));
        query.addWhere(new EqualityClause(topFolderPathField, QueryConstants.EQUAL, topFolderPath.getFolderPathString()));
        query.addWhere(new EqualityClause(projectField, QueryConstants.EQUAL, topFolderPath.getProjectPath().getProjectPathString()));
        query.addWhere(new EqualityClause(deletedField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        //Folder and its item count
        query.addSelect(folderIdField);
        query.addSelect(count);

        //Add access control
        accessService.addPermissionCheckToQuery(query, baseType, projectField, topFolderPath.getProjectPath(),
                operation);

        // The rows are limited by the permission check added above. Folders with no visible items
        // are absent from the map, not mapped to zero.
        List resultList = query.selectMultiple(null);

        // Now create a map of item counts
        HashMap resultMap = new HashMap();
        for (Iterator i = resultList.iterator(); i.hasNext();) {
            Object[] o = (Object[]) i.next();
            resultMap.put(o[0], o[1]); // put the value into the map
        }

        return resultMap;
    }

    /**
     * Returns a map with folders having folder id as keys and sub folder counts for the key folder as their value.
     */
    public Map getSubFolderCounts(FolderLocal topFolder, Operation operation) throws RBACPermissionDeniedException {
        //Get the Project.
        ProjectLocal project = topFolder.getProjectLocal();

        //Get the AccessControlService.
        AccessControlService accessService = ServiceUtil.getAccessControlService();

        // Construct a query for sub folders of the folders in the top folder
        Query query = new Query();
        AbstractFields baseFields = operation.getObjectType().getFields();
        // The operation's type must have folder extension fields, or this cast fails.
        FolderFields subfolder = (((FolderExtensionFields) baseFields).extensionFolder());

        FieldElement subfolderIdField = query.addMember(subfolder.id(), "fileId");

        FieldElement folderIdField = query.addMember(subfolder.parentFolder().id(), "folderId");
        // Counted subfolders are grandchildren of topFolder, grouped by their parent, which is a
        // child of topFolder.
        FieldElement topFolderIdField = query.addMember(subfolder.parentFolder().parentFolder().id(), "topFolderId");
        FieldElement projectField = query.addMember(subfolder.parentFolder().project().path(), "projectPath");
        //Create Count element
        FieldElement count = query.addOperator(Aggregators.COUNT, subfolderIdField, "count");

        FieldElement extensionId = query.addMember(
                operation.getObjectType().getTypeString() + "." + "id", "extensionId");

        FieldElement deletedField = query.addMember(subfolder.deleted(), "deleted");
        query.addWhere(new EqualityClause(extensionId, QueryConstants.EQUAL, subfolderIdField));
        query.addWhere(new EqualityClause(topFolderIdField, QueryConstants.EQUAL, topFolder.getId()));
        query.addWhere(new EqualityClause(projectField, QueryConstants.EQUAL, project.getPath()));
        query.addWhere(new EqualityClause(deletedField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        //Folder and its sub folder count
        query.addSelect(folderIdField);
        query.addSelect(count);

        //Add access control
        accessService.addPermissionCheckToQuery(query, baseFields, projectField, project.getProjectPath(), operation);

        List resultList = query.selectMultiple(null);

        // Now create a map of sub folder counts
        HashMap resultMap = new HashMap();
        for (Iterator i = resultList.iterator(); i.hasNext();) {
            Object[] o = (Object[]) i.next();
            resultMap.put(o[0], o[1]); // put the value into the map
        }

        return resultMap;
    }

    /**
     * Returns a map with folders having folder id as keys and the id of the latest created sub folder
     * of the key folder as their value.
     */
    public Map getLatestCreatedSubFolders(FolderLocal topFolder, Operation operation, Filter filter) throws
            RBACPermissionDeniedException, SearchQuerySyntaxException {
        //Get the Project.
        ProjectLocal project = topFolder.getProjectLocal();

        //Get the AccessControlService.
        AccessControlService accessService = ServiceUtil.getAccessControlService();

        // Construct a query for sub folders of the folders in the top folder
        Query query = new Query();
        AbstractFields baseFields = operation.getObjectType().getFields();
        FolderFields subfolder = (((FolderExtensionFields) baseFields).extensionFolder());

        FieldElement subfolderIdField = query.addMember(subfolder.id(), "fileId");
        FieldElement dateCreatedField = query.addMember(subfolder.dateCreated(), "dateCreated");

        FieldElement folderIdField = query.addMember(subfolder.parentFolder().id(), "folderId");
        FieldElement topFolderIdField = query.addMember(subfolder.parentFolder().parentFolder().id(), "topFolderId");
        FieldElement projectField = query.addMember(subfolder.parentFolder().project().path(), "projectPath");
        //Create latest creation date element
        FieldElement count = query.addOperator(Aggregators.MAX, dateCreatedField, "latestDateCreated");
        count.setSqlType(java.sql.Types.TIMESTAMP); //there is no column that is used here thats why specifying the type

        FieldElement extensionId = query.addMember(
                operation.getObjectType().getTypeString() + "." + "id", "extensionId");

        FieldElement deleted = query.addMember(subfolder.deleted(), "deleted");
        FieldElement parentDeleted = query.addMember(subfolder.parentFolder().deleted(), "parentDeleted");
        query.addWhere(new EqualityClause(extensionId, QueryConstants.EQUAL, subfolderIdField));
        query.addWhere(new EqualityClause(topFolderIdField, QueryConstants.EQUAL, topFolder.getId()));
        query.addWhere(new EqualityClause(projectField, QueryConstants.EQUAL, project.getPath()));
        query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(parentDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        //Folder and its latest sub folder creation date
        query.addSelect(folderIdField);
        query.addSelect(count);
        query.addFilter(filter);

        //Add access control
        accessService.addPermissionCheckToQuery(query, baseFields, projectField, project.getProjectPath(), operation);

        // Each row holds a child folder id and the latest creation date among its visible
        // subfolders.
        List resultList = query.selectMultiple(null);

        // This second query finds the subfolder with that exact parent and creation date. It
        // matches on parent, date and deleted flag only.
        Query latestSubFolderQuery = new Query();
        FolderFields latestSubFolderFields = new FolderFields();
        FieldElement subfolderIdField2 = latestSubFolderQuery.addMember(latestSubFolderFields.id(), "subfolderId");
        FieldElement folderIdField2 
            = latestSubFolderQuery.addMember(latestSubFolderFields.parentFolder().id(), "folderId");
        FieldElement dateCreatedField2 =
                latestSubFolderQuery.addMember(latestSubFolderFields.dateCreated(), "dateCreated");
        FieldElement deleted2 = latestSubFolderQuery.addMember(latestSubFolderFields.deleted(), "deleted");

        // Bind variable used to select the folder and the date created.
        latestSubFolderQuery.addWhere(new EqualityClause(folderIdField2, QueryConstants.EQUAL, new BindVariable("folderId")));
        latestSubFolderQuery.addWhere(new EqualityClause(dateCreatedField2, QueryConstants.EQUAL, new BindVariable("dateCreated")));
        latestSubFolderQuery.addWhere(new EqualityClause(deleted2, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        latestSubFolderQuery.addSelect(folderIdField2);
        latestSubFolderQuery.addSelect(subfolderIdField2);

        HashMap resultMap = new HashMap();
        for (Iterator i = resultList.iterator(); i.hasNext();) {
            Object[] o = (Object[]) i.next();
            Map paramMap = new HashMap();
            paramMap.put("folderId", ((FolderKey) o[0]).getGuid());
            // The aggregated date is converted to a Timestamp so it binds at full precision.
            paramMap.put("dateCreated", new Timestamp(((Date) o[1]).getTime()));

            List latestRows = latestSubFolderQuery.selectMultiple(paramMap);
            // A date with no matching subfolder is treated as a system error.
            if (latestRows.size() <= 0) {
                throw new SfSystemException();
            }
            // If several subfolders share the latest date, the first row returned is used.
            Object[] latestRow = (Object[]) latestRows.get(0);
            resultMap.put(latestRow[0], latestRow[1]); // put the value into the map
        }

        return resultMap;
    }

    /**
     * Returns true iff the specified folder exists.
     */
    public boolean doesFolderExist(FolderPath folderPath) {
        try {
            FolderLocalHome folderHome = FolderUtil.localHome();
            // Any FinderException counts as not found, including a lookup that fails for another
            // reason.
            folderHome.findByPath(folderPath.getProjectPathString(), folderPath.getFolderPathString());
            return true;
        } catch (FinderException e) {
            return false;
        }
    }

    /**
     * Validates all folder hierarchies in the DB, and logs validation errors to the log.
     */
    public boolean validateFolderHierarchy() {
        Query folderQuery = new Query();
        FolderFields folderFields = new FolderFields();
        FieldElement folderIdField = folderQuery.addMember(folderFields.id(), "id");
        FieldElement projectIdField = folderQuery.addMember(folderFields.project().id(), "projectId");
        FieldElement parentFolderIdField = folderQuery.addMember(folderFields.parentFolder().id(), "parentFolderId");
        FieldElement folderPathField = folderQuery.addMember(folderFields.path(), "pathString");
        FieldElement projectPathField = folderQuery.addMember(folderFields.project().path(), "projectPathString");
        FieldElement deletedField = folderQuery.addMember(folderFields.deleted(), "deleted");
        folderQuery.addSelect(folderIdField);
        folderQuery.addSelect(projectIdField);
        folderQuery.addSelect(parentFolderIdField);
        folderQuery.addSelect(folderPathField);
        folderQuery.addSelect(projectPathField);
        folderQuery.addWhere(new EqualityClause(deletedField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // Sorting by project, then by path, puts every root before its project's folders and every
        // folder before its descendants. The stack walk below relies on this order.
        folderQuery.addOrderByColumn(projectIdField, 0);
        folderQuery.addOrderByColumn(folderPathField, 0);
        FolderList folderList = new FolderList();
        folderQuery.execute(folderList);
        // The stack holds the chain from the current project's root down to the last folder seen.
        // Its top is either the next folder's parent or a descendant of that parent.
        Stack stack = new Stack();
        boolean hierarchyValid = true;
        for (Iterator iterator = folderList.iterator(); iterator.hasNext();) {
            FolderRow folderRow = (FolderRow) iterator.next();
            if (folderRow.getPath().isRootFolder()) {
                if (folderRow.getParentFolderId() != null) {
                    smLogger.fatal("Root folder has parent: " + folderRow.getId().getGuid());
                    hierarchyValid = false;
                }
                // A second root with the same project id as the top of the stack means two roots
                // in one project, since the stack never holds another project's rows.
                if (!stack.isEmpty()) {
                    FolderRow peekFolderRow = (FolderRow) stack.peek();
                    if (peekFolderRow.getProjectId().equals(folderRow.getProjectId())) {
                        smLogger.fatal("Duplicate root folder: " + folderRow.getId().getGuid());

                        hierarchyValid = false;
                    }
                }
                stack.push(folderRow);
            } else {
                FolderRow parentFolderRow = null;
                // Entries are popped until the parent is on top. Popped folders are finished
                // subtrees, and none of them can be the parent of later rows.
                while (true) {
                    if (stack.isEmpty()) {
                        break;
                    }
                    FolderRow peekFolderRow = (FolderRow) stack.peek();
                    if (folderRow.getParentFolderId().equals(peekFolderRow.getId())) {
                        parentFolderRow = peekFolderRow;
                        break;
                    }
                    stack.pop();
                }
                if (parentFolderRow == null) {
                    smLogger.fatal("Cannot find parent folder: " + folderRow.getId().getGuid());
                    hierarchyValid = false;
                    // Without a parent on the stack the walk cannot continue meaningfully, so the
                    // check stops here and returns false.
                    break; // all items are pretty screwed up => bail
                }
                stack.push(folderRow);
                if (!folderRow.getPath().getParentFolderPath().equals(parentFolderRow.getPath())) {
                    smLogger.fatal("Parent folder path mismatch: " + folderRow.getId().getGuid());
                    hierarchyValid = false;
                }
                // A project mismatch is only logged; it does not change the returned result.
                if (!folderRow.getProjectId().equals(parentFolderRow.getProjectId())) {
                    smLogger.fatal("Folder project ID mismatch: " + folderRow.getId().getGuid());
                }
            }
        }
        return hierarchyValid;
    }

    /**
     * Tries to make a unique path among the deleted folders by appending various suffixes to the folder's
     * path. Throws SfSystemException if it is unable to create a unique path.
     */
    private String tryToMakeUniquePathWithSuffixesForFolderDeletion(FolderLocal folderLocal) {
        String appender = "";
        int maxLength = 240;
        int count = 0;
        // This gives the deleted folder's whole path a suffix, "_d0" through "_d18", until no
        // deleted folder in the project holds it. It fails with SfSystemException after 20
        // attempts.
        for (; count < UNIQUE_NAME_MAX_RETRY_COUNT; count++) {
            String newName = folderLocal.getPath() + appender;
            // Paths are cut to leave room for the suffix within 240 characters.
            if (newName.length() > maxLength) {
                newName = folderLocal.getPath().substring(0, maxLength - appender.length()) + appender;
            }
            // The collapse applies to the whole path, so runs of underscores in ancestor names
            // also become single underscores in the stored path.
            newName = newName.replaceAll("(" + NAME_TOKEN_DELIMETER_CHAR + ")+",
                    String.valueOf(NAME_TOKEN_DELIMETER_CHAR));
            if (!doesDeletedFolderExist(new FolderPath(folderLocal.getProjectLocal().getProjectPath(), newName))) {
                //path is unique return
                return newName;
            }
            appender = NAME_TOKEN_DELIMETER_CHAR + "d" + String.valueOf(count);
        }
        throw new SfSystemException("Failed to make unique path for folder:" + folderLocal.getId());
    }

    /**
     * Returns true if a deleted folder exists at the specified path.
     *
     * @param  folderPath  The folder to look for.
     */
    public boolean doesDeletedFolderExist(FolderPath folderPath) {
        FolderFields folder = new FolderFields();
        Query query = FolderList.getBaseQuery(folder);
        FieldElement projectPath = query.getFieldElement("projectPathString");
        FieldElement path = query.getFieldElement("pathString");
        FieldElement isDeleted = query.getFieldElement("deleted");
        query.addWhere(new EqualityClause(projectPath, QueryConstants.EQUAL, folderPath.getProjectPathString()));
        query.addWhere(new EqualityClause(isDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE));
        query.addWhere(new EqualityClause(path, QueryConstants.EQUAL, folderPath.getFolderPathString()));
        FolderList folderList = (FolderList) query.execute(new FolderList());
        if (folderList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Deletes all items of the folder that are not deleted yet.
     *
     * @param  projectDeleteContext Indicates whether running in the ProjectDeleteAware context.
     */
    public void deleteContainedItems(FolderLocal folder, boolean projectDeleteContext) {
        MonitoringService monitoringService = ServiceUtil.getMonitoringService();
        ItemHelperLocal itemHelper = CoreUtil.getItemHelperLocal();
        Collection items = folder.getItems();
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            ItemLocal item = (ItemLocal) iterator.next();
            // Items already deleted are skipped, so a repeated call does not delete them again.
            if (!item.getDeleted()) {
                itemHelper.deleteItemWithNoVersionCheck(item, projectDeleteContext);
                // During a project delete, item subscriptions are left in place.
                if (!projectDeleteContext) {
                    monitoringService.deleteSubscriptionsByObject(item.key());
                }
            }
        }
    }

    // Class constants.
    //
    public static final Logger smLogger = Logger.getLogger(FolderHelperBean.class);
}
