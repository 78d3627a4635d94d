package com.jalvinex.sf.server.apps.sfmain.attachment;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfObject;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.AttachmentKey;
import com.jalvinex.sf.server.types.TransactionKey;

import java.util.Date;

import javax.ejb.EJBLocalObject;

/**
 * AttachmentLocal is the local interface of the Attachment EJB.
 *
 */
public interface AttachmentLocal extends EJBLocalObject, SfObject {
    
    /**
     * Gets the id of attachment, in the form of a simple guid 
     * string that is unique across the repository.
     * 
     * @return the guid.
     */
    public String getId();

    /**
     * Get the id as a typesafe key that is unique across the repository.
     * 
     * @return the unique identifier for this instance
     */
    public AttachmentKey key();    

    /**
     * @return the objectId. 
     */
    public String getObjectId();
    
    /**
     * @return the attachedFileId. 
     */
    public String getAttachedFileId();

    /**
     * Get the transaction key of this instance.
     * 
     * @return the transaction key
     */
    public TransactionKey getTransactionKey();

    /**
     * {@inheritDoc}
     */
    public String getCreatedBy();
    
    /**
     * Get the user who last modifed this attachment. 
     * 
     * @return the last modifier
     */
    public String getLastModifiedBy();
    
    /**
     * Gets the version number of this instance.
     * 
     * @return the version
     */
    public int getVersion();
    
    /**
     * Retrieves the creation date of this instance.
     *
     * @return the creation date
     */
    public Date getDateCreated();

    /**
     * Set the date the object was created.
     * 
     * @param dateCreated the date the object was created.
     */
    public void setDateCreated(Date dateCreated);
    
    /**
     * {@inheritDoc}
     */
    public Date getDateLastModified();

    /**
     * Set the date the object was modified.
     * 
     * @param dateLastModified the date the object was modified.
     */
    public void setDateLastModified(Date dateLastModified);
    
    /**
     * Returns true if the attachment is considered deleted.
     * 
     * @return whether this object is deleted 
     */
    public boolean getDeleted();
    
    /**
     * Marks this object as deleted.  After delete()
     * has been called, the deleted flag will be true.
     * 
     * @param user the user doing the delete operation
     */
    public void delete(UserDO user);
    
    /**
     * Update the timestamp and user for this persisted object to correspond
     * to this last modification time.  The object must be persistent
     * (have a version higher than zero).
     * 
     * @param modifiedBy the user to be used as the touch author.
     * @param version the version of the object this call expects to be 
     *                touched.  If this does not match the object's actual
     *                version stamp, a VersionMismatchException is thrown
     */
    public void touch(UserDO modifiedBy, int version) 
        throws VersionMismatchException;

    /**
     * Update the timestamp and user for this persisted object to correspond
     * to this last modification time.  The object must be persistent
     * (have a version higher than zero).
     * 
     * @param modifiedBy the user to be used as the touch author.
     */
    public void touch(UserDO modifiedBy);
    
}
