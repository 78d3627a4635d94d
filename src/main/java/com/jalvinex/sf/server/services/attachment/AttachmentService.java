package com.jalvinex.sf.server.services.attachment;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.types.AttachmentKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.StoredFileKey;

/**
 * Attachment service
 */
public interface AttachmentService
{
    /**
     * This is a compile-time String constant, so classes that use it hold a copy of its value.
     * Changing the text means those classes must be recompiled too.
     */
    public static final String SERVICE_NAME = "AttachmentService";

    /**
     * This is the setup hook and receives the service's metadata. The only checked failure it can
     * report is SfApplicationException.
     */
    void initialize(ServiceMetaData serviceMetaData) throws SfApplicationException;

    /**
     * This is the counterpart of initialize, with the same metadata type and exception. Among the
     * methods below, only the two getAttachmentData overloads declare a checked exception
     * (NoSuchObjectException). createAttachment and createAttachments are each overloaded on
     * StoredFileDO versus StoredFileKey, so a call that passes a bare null as the second argument
     * does not compile until the null is cast.
     */
    void deinitialize(ServiceMetaData serviceMetaData) throws SfApplicationException;

    /**
     * Create attachments for an object.
     *
     * @param objectId Object for which to create attachments
     * @param fileData files to be stored
     * @return attachments created
     */
    AttachmentDO[] createAttachments(ObjectKey objectId, StoredFileDO[] fileData);

    /**
     * Create an attachment for the specified object
     *
     * @param objectId Object for which to create attachments
     * @param storedFileId File to be stored
     * @return attachment created
     */
    AttachmentDO createAttachment(ObjectKey objectId, StoredFileKey storedFileId);

    /**
     * Create attachments for an object.
     *
     * @param objectId Object for which to create attachments
     * @param storedFileIds Files to be stored
     * @return attachments created
     */
    AttachmentDO[] createAttachments(ObjectKey objectId, StoredFileKey[] storedFileIds);

    /**
     * Create an attachment for the specified object
     *
     * @param objectId Object for which to create attachments
     * @param storedFileData File to be stored
     * @return attachment created
     */
    AttachmentDO createAttachment(ObjectKey objectId, StoredFileDO storedFileData);

    /**
     * Delete an attachment
     *
     * @param attachmentId Key of the attachment to delete
     */
    void deleteAttachment(AttachmentKey attachmentId);

    /**
     * Check the number of attachments for the object
     *
     * @param objectId Key of the object to be checked
     * @return number of attachments
     */
    int getAttachmentCount(ObjectKey objectId);

    /**
     * List attachments for an object
     *
     * @param objectId Key of the object to be checked
     * @param excludeDeletedObject TRUE will exclude attachments on deleted objects
     * @return list of attachments for the object
     */
    AttachmentList listAttachments(ObjectKey objectId, boolean excludeDeletedObject);

    /**
     * Get all data for the attachment
     *
     * @param attachmentPath Path of the attachment
     * @param objectId Key of the attachment
     * @return attachment data
     */
    AttachmentDO getAttachmentData(Path attachmentPath, AttachmentKey objectId)
            throws NoSuchObjectException;

    /**
     * Get all data for the attachment
     *
     * @param path Path of the attachment
     * @param objectId Key of the attachment
     * @return attachment data
     */
    AttachmentDO getAttachmentData(String path, AttachmentKey objectId)
            throws NoSuchObjectException;

    /**
     * Delete all attachments on a specified object
     *
     * @param objectId  The key specifying the object on which all attachments are to be deleted
     */
    void deleteAllAttachments(ObjectKey objectId);

    /**
     * Utility method to check if the attachment size rule will be triggered by passing in the fileData object.
     *
     * @param fileData File data to attach
     */
    boolean checkAttachSizeRule(StoredFileDO[] fileData, String customRuleName);
}
