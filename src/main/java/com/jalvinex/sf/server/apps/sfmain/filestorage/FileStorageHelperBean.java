/*
 * Wraps the stored-file entity home behind session-bean methods that create a record, read it,
 * look up its key and soft-delete it, and it hands callers StoredFileDO copies instead of entity
 * references. Every path gets the home from StoredFileUtil.localHome(), which caches it after the
 * first lookup. Both finders treat a record whose deleted flag is set as if it were missing, so
 * callers see a soft-deleted file the same way as a file that was never created.
 */
package com.jalvinex.sf.server.apps.sfmain.filestorage;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.StoredFileKey;

import java.security.InvalidParameterException;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;

/**
 * Holds no instance state beyond the constant, so each call works on its own and does not depend
 * on earlier calls.
 */
public abstract class FileStorageHelperBean implements SessionBean {

    /**
     * Fallback stored when the caller passes a null mime type; an empty string is not replaced.
     */
    private final static String DEFAULT_MIME_TYPE = "application/octet-stream";

    /**
     * Creates a DO that represents an entry in the stored file database table.
     * 
     * @param pRawFileKey
     * @param pFileName
     * @param pMimeType may be null in which case a default mime type will be used
     * @param pFileSize
     * @throws ObjectAlreadyExistsException if a entry already exists for the pRawFileKey
     * @return a DO that represents the the stored file record
     */
    public StoredFileDO createStoredFile(GuidKey pRawFileKey, String pFileName, String pMimeType, long pFileSize) throws ObjectAlreadyExistsException {

        // Rejected up front because StoredFileBean.ejbCreate calls getGuid() on this key;
        // InvalidParameterException is unchecked, so it is not declared.
        if (pRawFileKey == null) {
            throw new InvalidParameterException("Raw file key cannot be null");
        }
        
        if (pFileName == null) {
            throw new InvalidParameterException("File Name cannot be null");
        }

        if (pMimeType == null) {
            pMimeType = DEFAULT_MIME_TYPE;
        }
        
        StoredFileLocal storedFile = null;
        try {
            StoredFileLocalHome home = StoredFileUtil.localHome();
            // The entity's ejbCreate throws ObjectAlreadyExistsException when a row already exists
            // for this raw key, and that exception reaches the caller unchanged; a container
            // CreateException is instead wrapped in the unchecked SfSystemException.
            storedFile = home.create(pRawFileKey, pFileName, pMimeType, pFileSize);
        }
        catch (CreateException e) {
            throw new SfSystemException(e);
        }
        
        // Converts the new entity with the private overload below, so creation and later reads
        // return DOs of the same shape.
        return getStoredFileData(storedFile);
    }

    /**
     * Marks a Stored File as deleted.
     * 
     * @param pStoredFileKey
     * @throws NoSuchObjectException
     */
    public void deleteFile(StoredFileKey pStoredFileKey) throws NoSuchObjectException {

        // getStoredFile throws NoSuchObjectException for an unknown key or a key that is already
        // deleted, so a second delete of the same file fails.
        StoredFileLocal stored = getStoredFile(pStoredFileKey);
        stored.delete();
    }

    /**
     * Returns information about a stored file.
     * 
     * @param pStoredFileKey
     * @throws NoSuchObjectException
     */
    public StoredFileDO getStoredFileData(StoredFileKey pStoredFileKey) throws NoSuchObjectException {
        StoredFileLocal storedFile = getStoredFile(pStoredFileKey);
        return getStoredFileData(storedFile);
    }

    /**
     * Copies each persistent field into a new DO; the raw file id is stored as a string and is
     * wrapped back into a GuidKey here.
     */
    private StoredFileDO getStoredFileData(StoredFileLocal pStoredFile) {

        StoredFileDO data = new StoredFileDO();
        data.setId(pStoredFile.key());
        data.setRawFileId(new GuidKey(pStoredFile.getRawFileId()));
        data.setFileName(pStoredFile.getFileName());
        data.setMimeType(pStoredFile.getMimeType());
        data.setFileSize(pStoredFile.getFileSize());
        data.setDeleted(pStoredFile.getDeleted());
        return data;
    }

    /**
     * Goes from the raw file guid to the stored-file key; a missing row and a deleted row both
     * give NoSuchObjectException built from the guid string.
     */
    public StoredFileKey getStoredFileKey(GuidKey pRawFileKey) throws NoSuchObjectException {
        try {
            StoredFileLocalHome home = StoredFileUtil.localHome();
            StoredFileLocal storedFile = home.findByRawFileId(pRawFileKey.getGuid());
            if (storedFile.getDeleted()) {
                throw new NoSuchObjectException(pRawFileKey.getGuid());
            }
            return storedFile.key();
        }
        catch (FinderException e) {
            throw new NoSuchObjectException(pRawFileKey.getGuid());
        }
    }

    /**
     * Shared by deleteFile and getStoredFileData; unlike getStoredFileKey, it builds the exception
     * from the key object.
     */
    private StoredFileLocal getStoredFile(StoredFileKey pStorageKey) throws NoSuchObjectException {
        try {
            StoredFileLocalHome home = StoredFileUtil.localHome();
            StoredFileLocal stored = home.findByPrimaryKey(pStorageKey.getGuid());
            if (stored.getDeleted()) {
                throw new NoSuchObjectException(pStorageKey);
            }
            return stored;
        }
        catch (FinderException e) {
            throw new NoSuchObjectException(pStorageKey);
        }
    }

}
