package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.InvalidValueException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionBean;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.WhereElement;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.fields.ItemExtensionFields;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationManager;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.core.ItemList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.TransactionKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * ItemHelper implementation - contains methods for Item objects.
 */
public abstract class ItemHelperBean extends SfSessionBean {

    /**
     * Debug output is guarded by isDebugEnabled so the message strings are only built when debug
     * logging is on.
     */
    private final static Logger smLogger = Logger.getLogger(ItemHelperBean.class);


    public ItemHelperBean() {
    }



    /**
     * Create an Item extension
     * @return created Item object
     */
    public Item createItemExtension(ItemKey key, Folder folder, PlanningFolderKey planningFolderKey, String name,
            String title) {
        // The folder must be a FolderLocal, or a ClassCastException is thrown. Its path is read up
        // front because the folder lock below is keyed by path.
        FolderLocal folderLocal = (FolderLocal) folder;
        FolderPath folderPath = folderLocal.getFolderPath();

        // validate string lengths
        if ((title != null) && (title.length() > 255)) {
            // A null title passes this check. The limit is inclusive: 255 characters pass, 256 are
            // rejected.
            throw new InvalidValueException("Item title too long");
        }

        CoreService coreService = ServiceUtil.getCoreService();
        // The shared folder lock is taken only inside an active transaction, and before the
        // create, so the folder is locked when the Item appears in it.
        if (coreService.hasTransactionKey()) {
            TransactionKey transactionKey = coreService.getTransactionKey();
            FolderLockManager folderLockMgr = FolderLockManager.getInstance();
            folderLockMgr.createSharedLock(transactionKey, folderPath);
        }

        try {
            // Creation is recorded as done by the current user. The planning folder key is passed
            // straight through to the home.
            return ItemUtil.localHome().create(key, name, title, folderLocal, planningFolderKey, createdByUser());
        }
        catch (CreateException e) {
            // wrap the checked CreateException into the unchecked SfSystemException.
            throw new SfSystemException(e);
        }
    }


    /**
     * Retrieve the basic ItemDO object for the specified Item.
     */
    public ItemDO getItemData(ItemLocal item) {
        // Returns a new DO on each call, filled by copyItemData.
        ItemDO itemDO = new ItemDO();
        copyItemData(itemDO, item);
        return itemDO;
    }


    /**
     * Set the Item attributes to the values contained in the DO.
     */
    public Item setItemData(ItemDO itemData)
            throws NoSuchObjectException, VersionMismatchException, FieldValueLengthException {

        // validate string lengths
        if (itemData.getTitle().length() > 255) {
            // Unlike createItemExtension, the title must not be null here, because length() is
            // called on it directly.
            throw new FieldValueLengthException("title", 255);
        }

        ItemLocal item = getItemLocal((ItemKey) itemData.getId());
        
        FolderLocal folderLocal = item.getFolderLocal();
        // An Item whose folder is gone is reported as a system error, not as
        // NoSuchObjectException.
        if (folderLocal == null) {
            throw new SfSystemException("folder is deleted");
        }
        FolderPath folderPath = folderLocal.getFolderPath();

        // check for an outstanding transaction key
        CoreService coreService = ServiceUtil.getCoreService();
        if (coreService.hasTransactionKey()) {
            TransactionKey transactionKey = coreService.getTransactionKey();
            FolderLockManager folderLockMgr = FolderLockManager.getInstance();
            folderLockMgr.createSharedLock(transactionKey, folderPath);
        }

        // set basic DO attributes
        item.setTitle(itemData.getTitle());
        // A null planning folder id in the DO clears the Item's planning folder, so callers must
        // send the current value to keep it.
        if (itemData.getPlanningFolderId() != null) {
            item.setPlanningFolder(itemData.getPlanningFolderId().getGuid());
        }
        else {
            item.setPlanningFolder(null);
        }

        // update version
        AuthenticationService auth = ServiceUtil.getAuthenticationService();
        // The version is checked last, against the version the client supplied. A stale DO raises
        // VersionMismatchException.
        item.touch(auth.getCurrentUser(), itemData.getVersion());
        return item;
    }


    /**
     * Updates the DateLastModified and LastModifiedBy fields for the specified item.
     */
    public void touchItem(ItemKey key) throws NoSuchObjectException {
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        ItemLocal item = getItemLocal(key);
        try {
            // Passing the Item's own current version means the version check cannot fail for a
            // stale client. The wrap only covers the declared exception.
            item.touch(authService.getCurrentUser(), item.getVersion());
        }
        catch (VersionMismatchException e) {
            // wrap any checked exceptions such as VersionMismatchException into the unchecked SfSystemException.
            throw new SfSystemException(e);
        }
    }


    // ItemLocalHelper methods

    /**
     * Provide access to the Folder containing this Item.
     */
    public FolderLocal getItemFolder(ItemLocal item) {
        return item.getFolderLocal();
    }


    /**
     * Copy data from the Item to the ItemDO.
     */
    public ItemLocal copyItemData(ItemDO itemDO, ItemLocal item) {
        // copy the MetaData (version, dateCreated, dateLastModified) from the SfObject
        CoreUtil.copyMetaDataFromSfObject(itemDO, item);

        // The project id is derived from the folder, so a missing folder must fail here, before
        // any DO field that needs it is set.
        FolderLocal folder = item.getFolderLocal();
        if (folder == null) {
            throw new SfSystemException("folder is deleted");
        }

        itemDO.setProjectId(folder.getProjectLocal().key());
        itemDO.setFolderId(item.getFolderLocal().key());
        // The DO's planning folder id is only written when the Item has one. Otherwise the field
        // keeps whatever value the DO already held.
        if (item.getPlanningFolder() != null) {
            itemDO.setPlanningFolderId(new PlanningFolderKey(item.getPlanningFolder()));
        }
        itemDO.setPath(item.getItemPath());
        itemDO.setTitle(item.getTitle());
        itemDO.setType(item.getType());

        return item;
    }


    /**
     * Retrieve the UniqueKey for the Item with the specified ItemPath.
     */
    public ItemKey getItemKey(ItemPath path) {
        ItemLocal item = getItemLocal(path);
        return item.key();
    }


    /**
     * Retrieve the ItemLocal for the Item with the specified ItemPath.
     */
    public ItemLocal getItemLocal(ItemPath path) {
        try {
            // A lookup miss becomes the unchecked InvalidPathException. The key-based lookups
            // throw the checked NoSuchObjectException instead.
            ItemLocal item = ItemUtil.localHome().findByPath(path.getProjectPathString(), path.getFolderPathString(), path.getItemName());
            return item;
        }
        catch (FinderException e) {
            // throw InvalidPathException for local EJB
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("getItemLocal: couldn't find path: " + path);
            }
            throw new InvalidPathException(path, e);
        }
    }


    /**
     * Retrieve the ItemLocal for the specified UniqueKey.
     */
    public ItemLocal getItemLocal(ItemKey itemKey) throws NoSuchObjectException {
        // Does not treat a null path (a deleted parent folder or project) as missing. Use the
        // two-argument form for that.
        return getItemLocal(itemKey, false);
    }


    /**
     * Retrieve the ItemLocal for the specified UniqueKey.
     */
    public ItemLocal getItemLocal(ItemKey itemKey, boolean checkFolderDeleted) throws NoSuchObjectException {
        try {
            ItemLocal item = ItemUtil.localHome().findByPrimaryKey(itemKey.getGuid());
            // Deleted Items are reported exactly like missing ones.
            if (item.getDeleted()) {
                throw new NoSuchObjectException(itemKey);
            }
            else if (checkFolderDeleted && item.getItemPath() == null) {
                // Item full path can be null if the parent project or folder is deleted.
                // If full path is null (and item deleted flag is false), treat Item as deleted.
                throw new NoSuchObjectException(itemKey);
            }
            return item;
        }
        catch (FinderException e) {
            // throw NoSuchObjectException for local EJB
            throw new NoSuchObjectException(itemKey, e);
        }
    }


    /**
     * Retrieve the ItemPath for the specified Item.
     */
    public ItemPath getItemPath(ItemLocal item) {
        return item.getItemPath();
    }


    /**
     * Retrieve the full ItemPath for the Item with the specified UniqueKey.
     */
    public ItemPath getItemPath(ItemKey itemKey) throws NoSuchObjectException {
        ItemLocal item;
        try {
            // This lookup always applies the null-path check, unlike getItemLocal(ItemKey).
            item = ItemUtil.localHome().findByPrimaryKey(itemKey.getGuid());
            if (item.getDeleted()) {
                throw new NoSuchObjectException(itemKey);
            }
        }
        catch (FinderException e) {
            // throw NoSuchObjectException for local EJB
            throw new NoSuchObjectException(itemKey, e);
        }

        if (item.getItemPath() == null) {
            // Item full path can be null if the parent project or folder is deleted.
            // If full path is null (and item deleted flag is false), treat Item as deleted.
            throw new NoSuchObjectException(itemKey);
        }

        return item.getItemPath();
    }


    /**
     * Delete the specified Item.
     */
    public void deleteItem(ItemLocal itemLocal) {
        try {
            // Deletion with a version check, using the Item's current version. A mismatch surfaces
            // as SfSystemException.
            deleteItemInternal(itemLocal, true, false);
        }
        catch (VersionMismatchException e) {
            // wrap any checked exceptions such as VersionMismatchException into the unchecked SfSystemException.
            throw new SfSystemException(e);
        }
    }


    /**
     * Delete the specified Item with no version check.
     *
     * @param projectDeleteContext true if this call is part of a project delete
     */
    public void deleteItemWithNoVersionCheck(ItemLocal itemLocal, boolean projectDeleteContext) {
        try {
            deleteItemInternal(itemLocal, false, projectDeleteContext);
        }
        catch (VersionMismatchException e) {
            // note: will not occur since version check is not performed.
        }
    }


    /**
     * Delete the specified Item.
     */
    private void deleteItemInternal(ItemLocal itemLocal, boolean checkVersion, boolean projectDeleteContext)
            throws VersionMismatchException {

        // The user and the application manager are resolved before anything changes, so a lookup
        // failure leaves the Item untouched.
        AuthenticationService auth = ServiceUtil.getAuthenticationService();
        UserDO currentUser = auth.getCurrentUser();

        ApplicationRegistryService appReg = ServiceUtil.getApplicationRegistryService();
        ApplicationManager appMgr = appReg.getApplicationManager(itemLocal.getType().getApplicationName());

        // The touch runs before any deletion so a version conflict aborts the whole delete.
        if (checkVersion) {
            itemLocal.touch(currentUser, itemLocal.getVersion());
        }

        // let application delete itself first
        appMgr.deleteApplicationItem(itemLocal, projectDeleteContext);

        // now delete the Item itself
        itemLocal.delete(auth.getCurrentUser());

    }


    /**
     * Move the specified Item to the specified Folder.
     */
    public void moveItem(ItemLocal item, FolderLocal newFolder) throws ObjectAlreadyExistsException {
        AuthenticationService auth = ServiceUtil.getAuthenticationService();
        item.moveToNewFolder(newFolder, auth.getCurrentUser());
    }


    /**
     * Move the specified Item to the specified Folder.
     */
    public void moveItem(ItemLocal item, FolderLocal newFolder, PlanningFolderKey planningFolderKey)
            throws ObjectAlreadyExistsException {
        AuthenticationService auth = ServiceUtil.getAuthenticationService();
        // A null key clears the planning folder. It is set before the move, so both changes are
        // made together.
        String planningFolderId = (planningFolderKey == null) ? null : planningFolderKey.getGuid();
        item.setPlanningFolder(planningFolderId);
        item.moveToNewFolder(newFolder, auth.getCurrentUser());
    }


    /**
     * List all of the Items within the Folder with the specified UniqueKey.
     */
    public ItemList listItems(FolderKey folderId) {
        // Only the direct contents of the folder are listed, excluding subfolders and deleted
        // Items, ordered by title.
        ItemFields item = new ItemFields();
        Query query = ItemList.getBaseQuery(item);
        query.addWhere(new EqualityClause(query.getFieldElement("folderId"), QueryConstants.EQUAL,
                folderId.getGuid()));
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL,
                QueryConstants.BOOLEAN_FALSE));
        query.addOrderByColumn(query.getFieldElement("title"));

        if (smLogger.isDebugEnabled()) {
            smLogger.debug("listItems Query: " + query.getQuery());
        }
        return (ItemList) query.execute(new ItemList());
    }


    /**
     * Creates a Query which returns all Items which are contained within the specified Folder and its subfolders.
     * Items for which the authenticated User does not have <Operation> permission are excluded.
     *
     * @param folder the Folder that contains the Items in question.
     * @param operation the Operation the User must be permitted to perform.
     * @return Query for all Items contained within the specified Folder and its children.
     */
    public Query getAllItemsQuery(FolderLocal folder, Operation operation) throws RBACPermissionDeniedException {
        // The operation's object type must supply ItemExtensionFields, or the cast below throws
        // ClassCastException.
        FolderPath folderPath = folder.getFolderPath();

        // build a Query to produce a list of sub-Items. The list is limited to Items for which the authenticated
        // User has the specified Operation permission.
        AbstractFields baseFields = operation.getObjectType().getFields();
        ItemFields item = ((ItemExtensionFields) baseFields).extensionItem();
        Query query = ItemList.getBaseQuery(item);

        // restrict to Items within the folder's project
        query.addWhere(new EqualityClause(query.getFieldElement("projectPathString"),
                QueryConstants.EQUAL, folderPath.getProjectPath().getProjectPathString()));

        // match the folder itself or any of its subfolders (operator 6 is a pattern match)
        OrCombiner folderOr = new OrCombiner(new WhereElement[] {
                new EqualityClause(query.getFieldElement("folderPathString"), QueryConstants.EQUAL,
                        folderPath.getFolderPathString()),
                new EqualityClause(query.getFieldElement("folderPathString"), QueryConstants.LIKE,
                        folderPath.getFolderPathString() + "." + "%")} );
        // Example: for folder path "root.docs", this matches "root.docs" and "root.docs.sub", but
        // not "root.docsx", because of the "." before "%".
        query.addWhere(folderOr);

        // exclude deleted Items
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL,
                QueryConstants.BOOLEAN_FALSE));

        // add the necessary permission check clause
        AccessControlService access = ServiceUtil.getAccessControlService();
        // The permission clause is scoped by project path, matching the project restriction above.
        access.addPermissionCheckToQuery(query, baseFields, query.getFieldElement("projectPathString"),
                folderPath.getProjectPath(), operation);

        return query;
    }


    /**
     * Test for Item existence using specified path.
     */
    public boolean doesItemExist(ItemPath path) {
        try {
            // Unlike the key overload, no deleted flag is read here. The result is whatever
            // findByPath returns.
            ItemUtil.localHome().findByPath(path.getProjectPathString(), path.getFolderPathString(), path.getItemName());
            return true;
        }
        catch (FinderException e) {
            return false;
        }
    }


    /**
     * Test for Item existence using specified UniqueKey.
     */
    public boolean doesItemExist(ObjectKey key) {
        try {
            ItemLocal item = ItemUtil.localHome().findByPrimaryKey(key.getGuid());
            // A soft-deleted Item counts as not existing.
            return !item.getDeleted();
        }
        catch (FinderException e) {
            return false;
        }
    }


    /**
     * Container creation hook. The bean has no per-instance state to set up.
     */
    public void ejbCreate() throws CreateException {
    }

    
    /**
     * Increments the version number for the specified item. Inner method which does no locking.
     *
     * @param key key of Item to update
     * @throws NoSuchObjectException if no item exists with specified key
     */
    public void touchItemVersion(ItemKey key) throws NoSuchObjectException {
        // Only the version is incremented. No folder lock is taken and no last-modified fields
        // change. Like touchItem, the current version is passed, so a mismatch is not expected.
        ItemLocal item = getItemLocal(key);
        try {
            item.incrementVersion(item.getVersion());
        }
        catch (VersionMismatchException e) {
            // wrap any checked exceptions such as VersionMismatchException into the unchecked SfSystemException.
            throw new SfSystemException(e);
        }
    }

}
