/*
 * Builds the paths of an attachment: plain strings for id, objectId, transactionId, dateCreated
 * and deleted, and nested builders for attachedFileId (StoredFileFields) and createdBy
 * (UserFields), each prefixed with this attachment's path for that relation. Because objectId and
 * transactionId are plain strings, the attached-to object and its transaction cannot be followed
 * from here.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.Attachment"; nested builders extend this prefix.
 */
public class AttachmentFields extends AbstractFields {
    public AttachmentFields(String pathPrefix) {
        super(pathPrefix);
    }

    public AttachmentFields() {
        super("SfMain.Attachment");
    }

    public StoredFileFields attachedFileId() {
        return new StoredFileFields(append("attachedFileId"));
    }

    public UserFields createdBy() {
        return new UserFields(append("createdBy"));
    }

    public String dateCreated() {
        return append("dateCreated");
    }

    public String deleted() {
        return append("deleted");
    }

    public String id() {
        return append("id");
    }

    public String objectId() {
        return append("objectId");
    }

    public String transactionId() {
        return append("transactionId");
    }
}
