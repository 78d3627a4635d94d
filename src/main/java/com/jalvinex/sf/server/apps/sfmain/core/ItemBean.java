/*
 * Abstract entity bean for items that live in a folder. It creates an item after checking that the
 * item's type matches the folder's contained type and that no item of that name already exists
 * there, and it repeats both checks when moving an item. The folder, planning folder and type are
 * stored as id strings. Accessors turn these ids back into objects through the folder home and the
 * application registry. Whether a deleted folder is visible depends on a project-delete flag read
 * on every access.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.core.ItemTypeMismatchException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ObjectTypeKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;

import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Base entity bean for items contained in folders.
 */
public abstract class ItemBean extends SfObjectBean {
    /**
     * New items start at version 100; incrementVersion raises the number by one after each
     * successful check.
     */
    public static final int ITEM_STARTING_VERSION = 100;

    private static final Logger smLogger = Logger.getLogger(ItemBean.class);

    public String ejbCreate(ItemKey key,
                            String name,
                            String title,
                            FolderLocal folder,
                            UserDO createdBy)
            throws CreateException {
        // The container pairs each ejbCreate with the ejbPostCreate of the same signature. Both
        // short forms pass a null planning folder to the full forms.
        return ejbCreate(key, name, title, folder, null, createdBy);
    }

    public void ejbPostCreate(ItemKey key,
                              String name,
                              String title,
                              FolderLocal folder,
                              UserDO createdBy) {
        ejbPostCreate(key, name, title, folder, null, createdBy);
    }

    public String ejbCreate(ItemKey key,
                            String name,
                            String title,
                            FolderLocal folder,
                            PlanningFolderKey planningFolder,
                            UserDO createdBy)
            throws CreateException {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("ejbCreate(" + key + ", " + name + "...)");
        }

        if (createdBy == null) {
            smLogger.warn("createdBy is null.");
        }

        // check that the new type matches that of the containing folder
        if (!(key.getObjectType().equals(folder.getContainedType()))) {
            throw new ItemTypeMismatchException(
                    key.getObjectType(), folder.getContainedType());
        }

        // check if item already exists in that folder
        try {
            // The finder serves as an existence test. If it finds an item, the SfSystemException
            // thrown next is not a FinderException, so it escapes the catch below.
            ItemLocalHome localHome = (ItemLocalHome) getLocalHome();
            localHome.findByFolderAndName(folder.getId(), name);
            throw new SfSystemException("Attempt to create duplicate item (" +
                    name + ") " +
                    "in folder (" + folder.getFolderPath().getPathString() + ")");
        }
        catch (FinderException e) {
            ;  // this is expected
        }

        // required attributes (non-cmp)
        setId(key.getGuid());
        setType(key.getObjectType());

        // required attributes (cmp)
        setName(name);
        setTitle(title);

        setVersion(ITEM_STARTING_VERSION);
        // One Date object feeds both timestamps, so a new item has equal created and last-modified
        // times.
        Date now = getCurrentDate();
        setDateCreated(now);
        setDateLastModified(now);
        setDeleted(false);

        // primary key
        return null;
    }

    public void ejbPostCreate(ItemKey key,
                              String name,
                              String title,
                              FolderLocal folder,
                              PlanningFolderKey planningFolderKey,
                              UserDO createdBy) {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("ejbPostCreate(" + key + ", " + name + "...)");
        }

        // A null creator, already warned about in ejbCreate, leaves both created-by and
        // last-modified-by null.
        String userId = (createdBy == null) ? null : createdBy.getId().getGuid();
        setCreatedBy(userId);
        setLastModifiedBy(userId);
        // The folder link is set here, in post-create, and is stored as the folder's id string.
        setFolderLocal(folder);

        // If no planning folder key is given, the planning folder field is left untouched.
        if (planningFolderKey != null) {
            setPlanningFolder(planningFolderKey.getGuid());
        }

    }

    public abstract String getId();

    public abstract void setId(String id);

    /**
     * The key is not stored on the bean; each call resolves it from the id through the application
     * registry.
     */
    public ItemKey key() {
        ApplicationRegistryService appRegService = ServiceUtil.getApplicationRegistryService();
        return (ItemKey) appRegService.getObjectKey(getId());
    }

    public ItemPath getItemPath() {

        FolderLocal folder = getFolderLocal();

	    // Within a project delete context a deleted folder still yields a path; otherwise a deleted parent folder
	    // gives no path.
		boolean projectDeleteContext = FolderDeleteListener.PROJECT_DELETE_CONTEXT.get().booleanValue();
        // For example, outside a project delete there is no path when the folder id is null or the
        // folder is marked deleted.
        if (folder == null || (!projectDeleteContext && folder.getDeleted())) {
	        smLogger.debug("item's folder is deleted.. returning null for itemPath");
            return null;  // item without folder
        }

        // The path is the folder's path plus this item's name.
        return new ItemPath(folder.getFolderPath(), getName());
    }

    public abstract String getName();

    public abstract void setName(String name);

    public void moveToNewFolder(FolderLocal newFolder, UserDO user)
            throws ObjectAlreadyExistsException {

        // Check types
        ItemLocalHome localHome = (ItemLocalHome) getLocalHome();
        // The type check runs before the name check, and the folder changes only when both pass.
        ObjectType thisType = getType();
        ObjectType containedType = newFolder.getContainedType();
        if (!thisType.equals(containedType)) {
            throw new ItemTypeMismatchException(thisType, containedType);
        }

        // check if an item of that name already exists in the new folder
        try {
            localHome.findByFolderAndName(newFolder.getId(), getName());
            // The duplicate name is reported as the exception's message.
            throw new ObjectAlreadyExistsException(getName());
        } catch (FinderException e) {
            ; // expected
        }

        setFolderLocal(newFolder);
        // The folder is changed before touch(user) is called, and touch runs only after both
        // checks have passed.
        touch(user);
    }

    public void rename(String newName, UserDO user) {
        setName(newName);
        touch(user);
    }

    public abstract String getTitle();

    public abstract void setTitle(String title);

    public abstract String getTypeInternal();

    public abstract void setTypeInternal(String type);

    /**
     * The type is stored as the guid of its ObjectTypeKey and is resolved through the registry on
     * every call.
     */
    public ObjectType getType() {
        ObjectTypeKey itemTypeKey = new ObjectTypeKey(getTypeInternal());
        ApplicationRegistryService appReg = ServiceUtil.getApplicationRegistryService();
        ObjectType type = appReg.getObjectTypeFromKey(itemTypeKey);
        return type;
    }

    public void setType(ObjectType itemType) {
        ApplicationRegistryService appReg = ServiceUtil.getApplicationRegistryService();
        ObjectTypeKey itemTypeKey = appReg.getObjectTypeKey(itemType);
        // This inverts getType: the registry maps the ObjectType to its key, and only the key's
        // guid is stored.
        setTypeInternal(itemTypeKey.getGuid());
    }

    public abstract String getFolder();

    public abstract void setFolder(String id);

    /**
     * The result is null when no folder id is set, and also when the folder is deleted outside a
     * project delete. A folder id that no longer resolves raises SfSystemException instead.
     */
    public FolderLocal getFolderLocal() {
        if (getFolder() == null) {
            return null;
        }
        else {
	        try {
		        FolderLocal folderLocal = FolderUtil.localHome().findByPrimaryKey(getFolder());

		        // Within a project delete context a deleted folder is still returned; otherwise a deleted folder
		        // gives null.
		        boolean projectDeleteContext = FolderDeleteListener.PROJECT_DELETE_CONTEXT.get().booleanValue();
				if (projectDeleteContext || !folderLocal.getDeleted()) {
					return folderLocal;
				}
				else {
					smLogger.debug("folder deleted");
					return null;
				}
	        }
	        catch (FinderException e) {
		        throw new SfSystemException(e);
	        }
        }
    }

    /**
     * Passing null clears the folder id, which makes getFolderLocal and getItemPath return null.
     */
    public void setFolderLocal(FolderLocal newFolderLocal) {
        if (newFolderLocal != null) {
            setFolder(newFolderLocal.getId());
        }
        else {
            setFolder(null);
        }
    }

    public abstract String getPlanningFolder();

    public abstract void setPlanningFolder(String id);

    public abstract String getCreatedBy();

    public abstract String getLastModifiedBy();

    /**
     * The mismatch check runs before the increment, so the version stays as it is if the check
     * throws; otherwise, for example, 100 becomes 101.
     */
    public void incrementVersion(int oldVersion) throws VersionMismatchException {
        checkVersionMismatch(oldVersion);
        setVersion(getVersion() + 1);
    }

}
