package com.jalvinex.sf.server.apps.sfmain.filestorage;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.StoredFileKey;

import javax.ejb.EJBLocalObject;

/**
 * Interface for <code>FileStorageHelperLocal</code> EJB.
 *
 */
public interface FileStorageHelperLocal extends EJBLocalObject {

    /**
     * Creates a new DO that represents an entry in the StoredFile table
     * @param pRawFileKey
     * @param pFileName
     * @param pMimeType may be null in which case a default mime type will be used
     * @param pFileSize
     * @throws ObjectAlreadyExistsException 
     */
    public abstract StoredFileDO createStoredFile(GuidKey pRawFileKey, String pFileName, String pMimeType, long pFileSize)
            throws ObjectAlreadyExistsException;

    /**
     * Soft delete only: the row stays with its deleted flag set. Throws NoSuchObjectException if
     * the key is unknown or the row is already deleted.
     */
    public abstract void deleteFile(StoredFileKey pStoredFileId) throws NoSuchObjectException;

    public abstract StoredFileDO getStoredFileData(StoredFileKey pStoredFileId) throws NoSuchObjectException;

    /**
     * Maps a raw file key to its stored file key. A row flagged deleted counts as missing.
     */
    public abstract StoredFileKey getStoredFileKey(GuidKey pRawFileKey) throws NoSuchObjectException;

}
