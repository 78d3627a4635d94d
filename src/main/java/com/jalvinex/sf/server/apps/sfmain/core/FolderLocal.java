package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfObject;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.FolderType;
import com.jalvinex.sf.server.types.ObjectType;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/*
 * LocalInterface for Folder object. Folder entity is the base object for containers.
 * This entity will be container managed.
 */
public interface FolderLocal extends EJBLocalObject, SfObject, Folder
{
	/**
	 * Get primary key.
	 * @return String
	 */
	@Override
	public String getId();

	/**
	 * Convenience method to get the key of this folder.
	 * @return FolderKey
	 */
	public FolderKey key();

	/**
	 * Convenience method to get the absolute path of this folder
	 * @return FolderPath
	 */
	public FolderPath getFolderPath();

	/**
	 * Rename the folder.  Includes checking to see whether or not the name
	 * is a valid name.
	 * @param name the folder name
	 * @throws InvalidNameException if the folder name is invalid
	 */
	public void renameFolder(String name) throws InvalidNameException;

	/**
	 * Recompute path of folder and all child folders.
	 */
	public void recomputePaths();

	/**
	 * Get containedType attribute.
	 * @return ObjectType
	 */
	public ObjectType getContainedType();

	/**
	 * Get folderType attribute.
	 * @return FolderType
	 */
	public FolderType getFolderType();

	/**
	 * Get path attribute.
	 * @return String
	 */
	public String getPath();

	/**
	 * Set path attribute.
	 * @param path
	 */
	public void setPath(String path);

	/**
	 * Get title attribute.
	 * @return String
	 */
	public String getTitle();

	/**
	 * Set title attribute.
	 * @param title
	 */
	public void setTitle(String title);

	/**
	 * Get description attribute.
	 * @return String
	 */
	public String getDescription();

	/**
	 * Set description attribute.
	 * @param description
	 */
	public void setDescription(String description);

	/**
	 * Get lastModifiedBy attribute.
	 * @return String
	 */
	@Override
	public String getLastModifiedBy();

	/**
	 * Get createdBy attribute.
	 * @return String
	 */
	@Override
	public String getCreatedBy();

	/**
	 * Get the parent folder.
	 * @return the parent directory (can be null)
	 */
	public FolderLocal getParentFolderLocal();

	/**
	 * Set the parent folder.
	 * @param parentFolderLocal the new parent dierctory (can be null)
	 */
	public void setParentFolderLocal(FolderLocal parentFolderLocal);

	/**
	 * Get the child folders that belong to this folder
	 * @return the child folders
	 */
	public Collection getChildFolders();

	/**
	 * Get the parent project.
	 * @return the parent project
	 */
	public ProjectLocal getProjectLocal();

	/**
	 * Set the parent project.
	 * @param projectLocal the new parent project
	 */
	public void setProjectLocal(ProjectLocal projectLocal);

	/**
	 * Get all items that belong to this folder
	 * @return a collection of items under this folder
	 */
	public Collection getItems();

	/**
	 * Is this folder a root folder or not.
	 * @return boolean
	 */
	public boolean isRootFolder();

	/**
	 * Get displayPosition attribute.
	 * @return int
	 */
	public int getDisplayPosition();

	/**
	 * Set displayPosition attribute.
	 * @param i
	 */
	public void setDisplayPosition(int i);

	/**
	 * Get version attribute.
	 * @return int
	 */
	@Override
	public int getVersion();

	/**
	 * Get dateCreated attribute.
	 * @return java.util.Date
	 */
	@Override
	public java.util.Date getDateCreated();

	/**
	 * Set dateCreated attribute.
	 * @param date
	 */
	public void setDateCreated(java.util.Date date);

	/**
	 * Get dateLastModified attribute.
	 * @return java.util.Date
	 */
	@Override
	public java.util.Date getDateLastModified();

	/**
	 * Set dateLastModified attribute.
	 * @param date
	 */
	public void setDateLastModified(java.util.Date date);

	/**
	 * Get deleted attribute.
	 * @return boolean
	 */
	@Override
	public boolean getDeleted();

	/**
	 * Delete this object.
	 * @param sessionUser the user who initiated the delete call
	 */
	@Override
	public void delete(UserDO sessionUser);

	/**
	 * Touch this object.
	 * Sets the date last modified and the last modified by
	 * to the specified values, IF the current version being
	 * touched is current.  If it is not the current version
	 * then a VersionMismatchException is thrown.
	 * @param lastModifiedBy the user who touched the object
	 */
	@Override
	public void touch(UserDO lastModifiedBy, int version)
		throws VersionMismatchException;

	/**
	 * Touches this object.
	 * @param lastModifiedBy the user who touched the object.
	 */
	public void touch(UserDO lastModifiedBy);
}
