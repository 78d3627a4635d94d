package com.jalvinex.sf.server.apps.sfmain.attachment;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.attachment.AttachmentList;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.types.AttachmentKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.StoredFileKey;

import javax.ejb.EJBLocalObject;

/**
 * 
 * This interface is the local interface for the attachment helper EJB.
 * 
 *
 */
public interface AttachmentHelperLocal extends EJBLocalObject {
    
    /**
     * Create attachments for the given object.
     *
     * @param objectId the key of the object to attach the files to
     * @param storedFiles the stored files data to attach to the object
     * @return the new attachment objects (ready to be used in the created
     *         object form parameter passed to the application's createObject() method.
     */
    public AttachmentDO[] createAttachments(ObjectKey objectId, StoredFileDO[] storedFiles);
    
    /**
     * Create an attachment for the given object.
     *
     * @param objectId the key of the object to attach the files to
     * @param storedFile the data for the stored file to give attachment
     * @return the new attachment object (ready to be used in the created
     *         object form parameter passed to the application's createObject() method.
     */
    public AttachmentDO createAttachment(ObjectKey objectId, StoredFileDO storedFile);

    /**
     * Create attachments for the given object.
     *
     * @param objectId the key of the object to attach the files to
     * @param storedFileKeys the keys for the stored files to attach to the
     *                       object
     * @return the new attachment objects (ready to be used in the created
     *         object form parameter passed to the application's createObject() method.
     */
    public AttachmentDO[] createAttachments(ObjectKey objectId, StoredFileKey[] storedFileKeys);
    
    /**
     * Create an attachment for the given object.
     *
     * @param objectId the key of the object to attach the files to
     * @param storedFileKey the key for the stored file to give attachment
     * @return the new attachment object (ready to be used in the created
     *         object form parameter passed to the application's createObject() method.
     */
    public AttachmentDO createAttachment(ObjectKey objectId, StoredFileKey storedFileKey);

    /**
     * Retrieve the number of attachments being held by the given object.
     * Marked deleted attachments are not counted.
     *
     * @param objectId the key the object to find the attachment count
     * @return the number of attachments
     */
    public int getAttachmentCount(ObjectKey objectId);

    /**
     * List all attachments being held by the given object.
     *
     * @param objectId the key the object to list the attachments of
     * @param includeDeleted whether to include attachments that are
     *                       "marked deleted" in the result of the list
     * @return the list of attachments
     */
    public AttachmentList listAttachments(ObjectKey objectId, boolean includeDeleted);

    /**
     * Retrieves the attachment meta-data for a attachment.
     * 
     * @param objectPath the path of the object being held by the attachment
     * @param attachmentId the id of the attachment to retrieve
     * @return the attachment meta-data
     */
    public AttachmentDO getAttachmentData(Path objectPath, AttachmentKey attachmentId) throws NoSuchObjectException;

    /**
     * Retrieves the attachment meta-data for a attachment.
     * 
     * @param objectId the object being held by the attachment
     * @param attachmentId the id of the attachment to retrieve
     * @return the attachment meta-data
     */
    public AttachmentDO getAttachmentData(String objectId, AttachmentKey attachmentId) throws NoSuchObjectException;

    /**
     * Deletes the given attachment from its object.
     * 
     * @param attachmentId the id of the attachment to delete 
     */
    public void deleteAttachment(AttachmentKey attachmentId);
    
    /**
     * Deletes all attachments attached to an object.
     * 
     * @param objectId the object being held by the attachments
     */
    public void deleteAllAttachments(ObjectKey objectId);
 
    /**
     * Return true if total size of files to be attached to an object exceeds 
     * attachment size rules for that application.
     * 
     * @param attachmentFiles list of files being attached
     * @param applicationName the application name of object to be attached to
     * @return whether the size rule is exceeded
     */
     public boolean checkAttachSizeRule(StoredFileDO[] attachmentFiles, String applicationName);
}
