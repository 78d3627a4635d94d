/*
 * Entity logic for one stored-file row: ejbCreate allows only one row per raw file id, assigns a
 * fresh id and sets every persistent field, and delete() only raises the deleted flag. The
 * abstract accessors are the container-managed fields that StoredFileCMP redeclares.
 */
package com.jalvinex.sf.server.apps.sfmain.filestorage;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.StoredFileKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Represents an entry in the StoredFile database table.
 * 
 */
public abstract class StoredFileBean extends SfEntityBean {

    /**
     * Returns null, as CMP create methods do; the container takes the primary key from the id
     * field set below.
     */
    public String ejbCreate(GuidKey pRawFileKey, String pFileName, String pMimeType, long pFileSize) throws CreateException, ObjectAlreadyExistsException {

        try {
            // Refuse to create a second entry for the same raw file
            StoredFileLocalHome home = StoredFileUtil.localHome();
            // If this finder returns a row, the raw file already has an entry and creation stops;
            // only a FinderException (no match) lets creation go on.
            home.findByRawFileId(pRawFileKey.getGuid());
            throw new ObjectAlreadyExistsException(pRawFileKey.getGuid());
        }
        catch (FinderException e) {
            // no entry exists yet; go on creating it
        }
        
        // The id comes from a newly constructed StoredFileKey, not from the raw file key, so the
        // two guids differ.
        setId((new StoredFileKey()).getGuid());
        setRawFileId(pRawFileKey.getGuid());
        setFileName(pFileName);
        setMimeType(pMimeType);
        setFileSize(pFileSize);
        // New rows start out not deleted, which the helper's finders need before they will return
        // them.
        setDeleted(false);
        
        return null;
    }

    public abstract String getId();

    public abstract void setId(String pId);

    public StoredFileKey key() {
        return new StoredFileKey(getId());
    }

    public abstract String getRawFileId();

    public abstract void setRawFileId(String pRawFileId);

    public abstract String getFileName();

    public abstract void setFileName(String pFileName);

    public abstract String getMimeType();

    public abstract void setMimeType(String pMimeType);

    public abstract long getFileSize();

    public abstract void setFileSize(long pFileSize);

    public abstract boolean getDeleted();

    public abstract void setDeleted(boolean pDeleted);

    
    /**
     * Soft delete: the row and its raw file id stay in the table.
     */
    public void delete() {
        setDeleted(true);
    }
}
