/*
 * Concrete container-managed entity class: the lifecycle callbacks are empty because the container
 * loads and stores the abstract fields itself, and the context methods just pass through to the
 * base class.
 */
package com.jalvinex.sf.server.apps.sfmain.filestorage;

import com.jalvinex.sf.server.types.GuidKey;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * An CMP entity bean that implements entries in the Stored File table
 */
public abstract class StoredFileCMP extends StoredFileBean implements EntityBean {

	/**
	 * Must match ejbCreate's parameters; no work is needed once the row exists.
	 */
	public void ejbPostCreate(GuidKey pRawFileKey, String pFileName, String pMimeType, long pFileSize) {
	}

	public void ejbLoad() {
	}

	public void ejbStore() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	@Override
	public void setEntityContext(EntityContext ctx) {
		super.setEntityContext(ctx);
	}

	@Override
	public void unsetEntityContext() {
		super.unsetEntityContext();
	}

	/**
	 * Left empty; the application's delete goes through the deleted flag, not removal.
	 */
	public void ejbRemove() throws RemoveException {
	}

    /**
     * These redeclared abstract accessors are the persistent fields that the container implements.
     */
    @Override
    public abstract String getId();

    @Override
    public abstract void setId(String pId);

    @Override
    public abstract String getRawFileId();

    @Override
    public abstract void setRawFileId(String pRawFileId);

    @Override
    public abstract String getFileName();

    @Override
    public abstract void setFileName(String pFileName);

    @Override
    public abstract String getMimeType();

    @Override
    public abstract void setMimeType(String pMimeType);
    
    @Override
    public abstract long getFileSize();

    @Override
    public abstract void setFileSize(long pFileSize);

    @Override
    public abstract boolean getDeleted();

    @Override
    public abstract void setDeleted(boolean pDeleted);

}
