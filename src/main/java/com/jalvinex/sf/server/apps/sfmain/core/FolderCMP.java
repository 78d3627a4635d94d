/*
 * Abstract container-managed form of the folder entity: the container subclasses it and supplies
 * each abstract accessor below, mapping the persistent fields that FolderBean's create, rename and
 * lookup logic read and write. The load, store, activate, passivate and remove callbacks do
 * nothing, which leaves persistence to the container, while the two context callbacks pass the
 * context on to the parent bean.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Folder implementation that uses container managed persistence.
 */
public abstract class FolderCMP extends FolderBean implements EntityBean
{
	/**
	 * Standard ejbLoad method.
	 */
	public void ejbLoad()
	{
	}

	/**
	 * Standard ejbStore method.
	 */
	public void ejbStore()
	{
	}

	/**
	 * Standard ejbActivate method.
	 */
	public void ejbActivate()
	{
	}

	/**
	 * Standard ejbPassivate method.
	 */
	public void ejbPassivate()
	{
	}

	/**
	 * Standard setEntityContext method.
	 */
	public void setEntityContext(EntityContext ctx)
	{
		// Forwarded to the parent bean rather than ignored, unlike the other lifecycle callbacks.
		super.setEntityContext(ctx);
	}

	/**
	 * Standard unsetEntityContext method.
	 */
	public void unsetEntityContext()
	{
		super.unsetEntityContext();
	}

	/**
	 * Standard ejbRemove method.
	 */
	public void ejbRemove() throws RemoveException
	{
	}

	public abstract String getId();

	public abstract void setId(String id);

	public abstract String getContainedTypeInternal();

	public abstract void setContainedTypeInternal(String containedTypeID);

	public abstract String getFolderTypeInternal();

	public abstract void setFolderTypeInternal(String folderTypeID);

	public abstract String getPath();

	public abstract void setPath(String path);

	public abstract String getTitle();

	public abstract void setTitle(String title);

	public abstract String getDescription();

	public abstract void setDescription(String description);

	public abstract String getLastModifiedBy();

	/**
	 * Written by FolderBean.ejbPostCreate together with setCreatedBy; both are null when no
	 * creating user is given.
	 */
	public abstract void setLastModifiedBy(String lastModifiedBy);

	public abstract String getCreatedBy();

	public abstract void setCreatedBy(String createdBy);

	/**
	 * Holds the parent's id string; getParentFolderLocal turns it back into a FolderLocal with a
	 * primary-key find.
	 */
	public abstract String getParentFolder();

	public abstract void setParentFolder(String parentFolder);

	public abstract String getProject();

	public abstract void setProject(String project);

	public abstract int getDisplayPosition();

	public abstract void setDisplayPosition(int displayPosition);

	/**
	 * Set to 100 by the normal create path and to 0 when a project's root folder is created.
	 */
	public abstract int getVersion();

	public abstract void setVersion(int version);

	public abstract java.util.Date getDateCreated();

	public abstract void setDateCreated(java.util.Date dateCreated);

	public abstract java.util.Date getDateLastModified();

	public abstract void setDateLastModified(java.util.Date dateLastModified);

	public abstract boolean getDeleted();

	public abstract void setDeleted(boolean deleted);
}
