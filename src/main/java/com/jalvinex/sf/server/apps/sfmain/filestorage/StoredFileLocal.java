/*
 * Local view of a stored-file entity: it exposes getters, key() and delete() but no setters, so
 * after creation callers can change only the deleted flag.
 */
package com.jalvinex.sf.server.apps.sfmain.filestorage;

import com.jalvinex.sf.server.types.StoredFileKey;

import javax.ejb.EJBLocalObject;

/**
 * Interface for <code>StoredFileLocal</code> EJB.
 * 
 */
public interface StoredFileLocal extends EJBLocalObject {

    public abstract String getId();
    
    public abstract StoredFileKey key();

    public abstract String getRawFileId();

    public abstract String getFileName();

    public abstract String getMimeType();

    public abstract long getFileSize();

    public abstract boolean getDeleted();

    public abstract void delete();

}
