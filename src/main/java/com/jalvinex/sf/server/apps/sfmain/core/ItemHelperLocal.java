package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionLocal;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.core.ItemList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;

/**
 * Local business interface of the ItemHelper session bean. ItemHelperBean implements every method
 * here. Lookups by ItemKey throw the checked NoSuchObjectException for missing or deleted Items.
 * Lookups by ItemPath throw the unchecked InvalidPathException. Only getItemLocal with
 * checkFolderDeleted set, and getItemPath(ItemKey), also treat an Item with a null path (a deleted
 * parent folder or project) as missing. The delete methods differ only in whether the Item's
 * version is touched first. The boolean flag passes project-delete context on to the owning
 * application's manager.
 */
public interface ItemHelperLocal extends SfSessionLocal {
    /**
     * Create an Item extension
     * @return created Item object
     */
    Item createItemExtension(ItemKey key, Folder folder, PlanningFolderKey planningFolderKey, String name, String title);
    /**
     * Retrieve the basic ItemDO object for the specified Item.
     */
    ItemDO getItemData(ItemLocal item);
	/**
	 * Set the Item attributes to the values contained in the DO.
	 */
	Item setItemData(ItemDO itemData) throws NoSuchObjectException, VersionMismatchException, FieldValueLengthException;
	/**
	 * Updates the DateLastModified and LastModifiedBy fields for the specified item.
	 */
	void touchItem(ItemKey key) throws NoSuchObjectException;

	// ItemLocalHelper methods
	
    /**
     * Provide access to the Folder containing this Item.
     */
    FolderLocal getItemFolder(ItemLocal item);
	/**
	 * Copy data from the Item to the ItemDO.
	 */
	ItemLocal copyItemData(ItemDO itemDO, ItemLocal item);
	/**
	 * Retrieve the UniqueKey for the Item with the specified ItemPath.
	 */
	ItemKey getItemKey(ItemPath path);
	/**
	 * Retrieve the ItemLocal for the Item with the specified ItemPath.
	 */
    ItemLocal getItemLocal(ItemPath path);					
	/**
	 * Retrieve the ItemLocal for the specified UniqueKey.
	 */
	ItemLocal getItemLocal(ItemKey itemKey) throws NoSuchObjectException;
	
	
	/**
	 * Retrieve the ItemLocal for the specified UniqueKey.
	 */
	ItemLocal getItemLocal(ItemKey itemKey, boolean checkFolderDeleted) throws NoSuchObjectException;
	/**
	 * Retrieve the ItemPath for the specified Item.
	 */
	ItemPath getItemPath(ItemLocal item);
	/**
	 * Retrieve the full ItemPath for the Item with the specified UniqueKey.
	 */
	ItemPath getItemPath(ItemKey itemKey) throws NoSuchObjectException;
	/**
	 * Delete the specified Item.
	 */
	void deleteItem(ItemLocal itemLocal);
	/**
	 * Delete the specified Item with no version check.
	 * @param projectDeleteContext true if this call is part of a project delete
	 */
	void deleteItemWithNoVersionCheck(ItemLocal itemLocal, boolean projectDeleteContext);
	/**
	 * Move the specified Item to the specified Folder.
	 */
	void moveItem(ItemLocal item, FolderLocal newFolder) throws ObjectAlreadyExistsException;
	/**
	 * Move the specified Item to the specified Folder.
	 */
	void moveItem(ItemLocal item, FolderLocal newFolder, PlanningFolderKey planningFolderKey) throws ObjectAlreadyExistsException;
	/**
	 * List all of the Items within the Folder with the specified UniqueKey.
	 */
	ItemList listItems(FolderKey folderId);
	/**
	 * Creates a Query which returns all Items which are contained within the specified Folder and its subfolders.
	 * Items for which the authenticated User does not have <Operation> permission are excluded.
	 * 
	 * @param folder the Folder that contains the Items in question.
	 * @param operation the Operation the User must be permitted to perform.
	 * @return Query for all Items contained within the specified Folder and its children.
	 */
	Query getAllItemsQuery(FolderLocal folder, Operation operation) throws RBACPermissionDeniedException;
	/**
	 * Test for Item existence using specified path.
	 */
	boolean doesItemExist(ItemPath path);
	/**
	 * Test for Item existence using specified UniqueKey.
	 */
	boolean doesItemExist(ObjectKey key);
	/**
	 * Increments the version number for the specified item. Inner method which does no locking.
	 * @param key key of Item to update
	 * @throws NoSuchObjectException if no item exists with specified key 
	 */
	void touchItemVersion(ItemKey key) throws NoSuchObjectException;
	
    /**
     * Redeclared from SfSessionLocal.
     */
    @Override
    String getContextClass();
}
