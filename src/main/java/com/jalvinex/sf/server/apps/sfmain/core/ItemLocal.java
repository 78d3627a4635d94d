package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfObject;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ObjectType;

import java.util.Date;

import javax.ejb.EJBLocalObject;

/**
 * Local view of an Item entity. Getters and setters map to the persisted Item fields.
 */
public interface ItemLocal extends EJBLocalObject, SfObject,
        Item {

    /**
     * @return globally unique id
     */
    public String getId();

	/**
	 * key.
	 */
	public ItemKey key();

	/**
	 * Gets the path of this item (project path + folder path + item name)
	 */
	public ItemPath getItemPath();

	/**
	 * Gets the name of this item
	 */
	public String getName();

	/**
	 * Move this Item to a new folder
	 * @param parent the new parent folder
	 * @param user calling user
	 * @exception ObjectAlreadyExistsException if an object with the same name already exists in the specified Folder.
	 */
	public void moveToNewFolder(FolderLocal parent, UserDO user) throws ObjectAlreadyExistsException;

	/**
	 * Renames this Item.
	 * @param title new Title
	 * @param user user changing name
	 */
	public void rename(String title, UserDO user);

	/**
	 * Gets the title of this item
	 */
	public String getTitle();

	/**
	 * Sets title of the item
	 */
	public void setTitle(String title);

	public ObjectType getType();

	/**
	 * Get the folder where this resides
	 */
	public FolderLocal getFolderLocal();

	/**
	 * Get the PlanningFolder where this resides
	 */
	public String getPlanningFolder();

	/**
	 * Set the associated planning folder id
	 */
	public void setPlanningFolder(String folderId);

	/**
	 * get the id of the person who created this object.
	 */
	public String getCreatedBy();

	/**
	 * get the id of the person who last modified this object
	 */
	public String getLastModifiedBy();

	/**
	 * Increment the version and ensure a valid object version
	 * @param version version requested by client
	 * @throws VersionMismatchException invalid object version
	 */
	public void incrementVersion(int version) throws VersionMismatchException;

	/**
	 * Get the version of this object
	 */
	public int getVersion();

	/**
	 * Gets the date created
	 */
	public Date getDateCreated();

	/**
	 * Sets the date created
	 * @param dateCreated date this object was created
	 */
	public void setDateCreated(Date dateCreated);
	/**
	 * Gets the last modified date
	 */
	public Date getDateLastModified();

    /**
 	* Sets last modified date.
 	* @param dateLastModified date of the last modification for this object
 	*/
    public void setDateLastModified(Date dateLastModified);

	/**
	 * Is the object deleted?
	 */
	public boolean getDeleted();

	/**
	 * Delete the item
	 */
	public void delete(UserDO user);

    /**
     * Updates this object by marking the object as modified by this user.
     * @param user the Touching User.
     * @param version the expected version of this object.
     * @throws VersionMismatchException if this object has been modified since the version specified.
     */
    public void touch(UserDO user, int version) throws VersionMismatchException;

	/**
	 * Updates this object by marking the object as modified by this user.
	 * @param user the Touching User.
	 */
	public void touch(UserDO user);

}
