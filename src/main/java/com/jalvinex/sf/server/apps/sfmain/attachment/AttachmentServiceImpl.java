package com.jalvinex.sf.server.apps.sfmain.attachment;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.attachment.AttachmentList;
import com.jalvinex.sf.server.services.attachment.AttachmentService;
import com.jalvinex.sf.server.services.event.EventService;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.types.AttachmentKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.StoredFileKey;

import javax.ejb.CreateException;

/**
 * Server implementation of the Attachment Service.
 */
public class AttachmentServiceImpl extends Service implements AttachmentService
{
    
    /**
     * Created on first use by getAttachmentHelper and kept for the life of this service instance.
     */
    private AttachmentHelperLocal mAttachmentHelper = null;
    
    /**
     * Held so that stop() unregisters the same listener instance that start() registered.
     */
    private AttachmentEventListener mAttachmentEventListener = null;

    
    /**
     * Constructor.
     */
    public AttachmentServiceImpl() {}

     /**
     * {@inheritDoc}
     */
    public void start(ServiceMetaData metaData) throws SfApplicationException {
        // Each call registers a new listener with its own event filter and replaces the field. A
        // second start() without stop() would leave the earlier listener registered and
        // unreachable from stop().
        EventService eventService = ServiceUtil.getEventService();
        mAttachmentEventListener = new AttachmentEventListener();
        eventService.registerEventListener(mAttachmentEventListener, mAttachmentEventListener.getEventFilter());
    }
    
    /**
     * {@inheritDoc}
     */
    public String status(ServiceMetaData metaData) throws SfApplicationException {
        String statusMessage = "Service running normally.";
        return statusMessage;
    }
 
    /**
     * {@inheritDoc}
     */
    public void stop(ServiceMetaData metaData) throws SfApplicationException {
        // Every exception from unregistration is swallowed so stop never fails. The listener field
        // is not cleared afterwards.
        try {
            EventService eventService = ServiceUtil.getEventService();
            eventService.removeEventListener(mAttachmentEventListener);
        } catch (Exception e) {
            // ignore - service already gone...
        }
    }

    /**
     * Create a collection attachment objects from the given collection
     * of StoredFileDOs and attach them to the given object.  
     *
     * @param storedFiles the data for the stored files being attached to the object
     * @param objectId the key of the object to attach the files to
     * @return the resulting list of attachment objects, all relating
     *         to the physical files created when attaching
     */
    
    public AttachmentDO[] createAttachments(ObjectKey objectId, StoredFileDO[] storedFiles) {
        // Null or empty input returns an empty array without creating the helper bean. The
        // single-file methods have no such guard and always reach the helper.
        if (storedFiles == null || storedFiles.length == 0) {
            return new AttachmentDO[0];
        }
        return getAttachmentHelper().createAttachments(objectId, storedFiles);
    }
    
    /**
     * Create an attachment do and attach it to the given object.
     *
     * @param storedFileKey the unique storage key for a single stored file data  
     *                      being attached to the object
     * @param objectId the key of the object to attach the files to
     * @return the resulting attachment object 
     */
    public AttachmentDO createAttachment(ObjectKey objectId, StoredFileKey storedFileKey) {
        // The key must name a stored file that already exists; no stored file record is created on
        // this path.
        return getAttachmentHelper().createAttachment(objectId, storedFileKey);
    }
    
    /**
     * Create a collection attachment objects from the given collection
     * of stored file keys and attach them to the given object.  
     *
     * @param storedFileKeys the unique storage keys for the stored files being  
     *                       attached to the object
     * @param objectId the key of the object to attach the files to
     * @return the resulting list of attachment objects
     */
    public AttachmentDO[] createAttachments(ObjectKey objectId, StoredFileKey[] storedFileKeys) {
        // Same short-circuit as the StoredFileDO overload, so the helper never sees a null key
        // array from here.
        if (storedFileKeys == null || storedFileKeys.length == 0) {
            return new AttachmentDO[0];
        }
        return getAttachmentHelper().createAttachments(objectId, storedFileKeys);
    }
    
    /**
     * Create an Attachmentdo and attach it to the given object.
     *
     * @param storedFile the data for the stored file being attached to the object
     * @param objectId the key of the object to attach the files to
     * @return the resulting attachment object 
     */
    public AttachmentDO createAttachment(ObjectKey objectId, StoredFileDO storedFile) {
        // This path creates a new stored file record from the DO before linking it, unlike the
        // key-based overload.
        return getAttachmentHelper().createAttachment(objectId, storedFile);
    }
    

    /**
     * Get the number of attachments held by the given object.
     *
     * @param objectId the key the object to find the attachment count
     * @return the number of attachments
     */
    public int getAttachmentCount(ObjectKey objectId) {
        return getAttachmentHelper().getAttachmentCount(objectId);
    }

    /**
     * List all attachments being held by the given object.
     *
     * @param objectId the key the object to list the attachments of
     * @param includeDeleted whether to include attachments that are
     *                       "marked deleted" in the result of the list
     * @return the list of attachments
     */
    public AttachmentList listAttachments(ObjectKey objectId, boolean includeDeleted) {
        return getAttachmentHelper().listAttachments(objectId, includeDeleted);
    }

    /**
     * Retrieves the attachment meta-data for a attachment.
     * 
     * @param objectPath the path of the object being held by the attachment
     * @param attachmentId the id of the attachment to retrieve
     * @return the attachment meta-data
     */
    public AttachmentDO getAttachmentData(Path objectPath, AttachmentKey attachmentId) throws NoSuchObjectException {
        return getAttachmentHelper().getAttachmentData(objectPath, attachmentId);
    }

    /**
     * Retrieves the attachment meta-data for a attachment.
     * 
     * @param objectId the guid of the object being held by the attachment
     * @param attachmentId the id of the attachment to retrieve
     * @return the attachment meta-data
     */
    public AttachmentDO getAttachmentData(String objectId, AttachmentKey attachmentId) throws NoSuchObjectException {
        return getAttachmentHelper().getAttachmentData(objectId, attachmentId);
    }

    /**
     * Deletes the given attachment from its object.
     * 
     * @param attachmentId the id of the attachment to delete
     */
    public void deleteAttachment(AttachmentKey attachmentId) {
        getAttachmentHelper().deleteAttachment(attachmentId);
    }
    
    /**
     * Deletes all attachments attached to an object.
     * 
     * @param objectId the object being held by the attachments
     */
    public void deleteAllAttachments(ObjectKey objectId) {
        getAttachmentHelper().deleteAllAttachments(objectId);
    }
    
 
    
    /**
     * @return the cached <code>AttachmentHelper</code> local object.
     */
    private AttachmentHelperLocal getAttachmentHelper() {
        // Lazily created and cached. A CreateException becomes an unchecked SfSystemException, and
        // because the field stays null, the next call tries to create the helper again.
        try {
            if (mAttachmentHelper == null) {
                mAttachmentHelper = AttachmentHelperUtil.localHome().create();
            }      
            return mAttachmentHelper;
        }
        catch (CreateException e) {
            throw new SfSystemException(e);
        }        
    }
    
    /**
     * Delegates with no guard of its own. The helper returns false for a null file array and only
     * checks sizes for the discussion and document applications.
     */
    public boolean checkAttachSizeRule(StoredFileDO[] attachmentFiles, String applicationName){
        return getAttachmentHelper().checkAttachSizeRule(attachmentFiles, applicationName);        
   }
   
}
