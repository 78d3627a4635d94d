package com.jalvinex.sf.server.apps.sfmain.attachment;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectBean;
import com.jalvinex.sf.server.types.AttachmentKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.StoredFileKey;
import com.jalvinex.sf.server.types.TransactionKey;

import java.util.Date;

import javax.ejb.CreateException;

/**
 * Attachment entity linking a stored file to the object it is attached to; persistence accessors
 * are left to the CMP subclass.
 */
public abstract class AttachmentBean extends SfObjectBean {

    /**
     * Sets fields and generates PK
     *
     * @param objectId        The object the file is attached to
     * @param attachedFileKey The stored file being attached
     * @return The new primary key - they want an instance of String, not AttachmentKey!
     * @throws CreateException If the parameters are bad
     * @see #ejbPostCreate
     */
    public String ejbCreate(ObjectKey objectId, StoredFileKey attachedFileKey)
            throws CreateException {
        // Generate new PK
        setId(new AttachmentKey().getGuid());
        // Perform other initialization
        setObjectId(objectId.getGuid());
        // The attachment records the transaction it was created in, read back through
        // getTransactionKey.
        setTransactionKey(getCurrentTransactionKey());
        setAttachedFileId(attachedFileKey.getGuid());
        // One timestamp is used for both dates so a new attachment has equal created and modified
        // dates.
        Date now = getCurrentDate();
        setDateCreated(now);
        setDateLastModified(now);
        setDeleted(false);
        setVersion(100);
        // For container-managed persistence ejbCreate returns null; the container takes the
        // primary key from the id set above.
        return null;
    }

    /**
     * Records the creating user as creator and last modifier
     */
    public void ejbPostCreate(ObjectKey objectId, StoredFileKey attachedFile) {
        // The same user is stored as creator and last modifier, so both fields agree until the
        // attachment is changed.
        String userid = createdByUser().getId().getGuid();
        setCreatedBy(userid);
        setLastModifiedBy(userid);
    }

    /**
     * Get the primary key
     *
     * @return Primary key
     */
    public abstract String getId();

    /**
     * Set the primary key
     *
     * @param id Primary key
     */
    public abstract void setId(String id);

    /**
     * Get the primary key as a type-safe object
     *
     * @return Primary key
     */
    public AttachmentKey key() {
        // Wraps the stored string id each time; the key is not cached.
        return new AttachmentKey(getId());
    }

    /**
     * Get the primary key of the object the file is attached to
     *
     * @return Primary key of the item
     */
    public abstract String getObjectId();

    /**
     * Set the primary key of the object the file is attached to
     *
     * @param objectId Primary key of the item
     */
    public abstract void setObjectId(String objectId);

    /**
     * Get the primary key of the attached file object
     *
     * @return Primary key of the file object
     */
    public abstract String getAttachedFileId();

    /**
     * Set the primary key of the attached file object
     *
     * @param attachedFileId Primary key of the file object
     */
    public abstract void setAttachedFileId(String attachedFileId);

    public abstract String getTransactionId();

    public abstract void setTransactionId(String transactionId);

    /**
     * The transaction is stored as a plain guid string and wrapped in a TransactionKey on each
     * read.
     */
    public TransactionKey getTransactionKey() {
        return new TransactionKey(getTransactionId());
    }

    public void setTransactionKey(TransactionKey transactionKey) {
        setTransactionId(transactionKey.getGuid());
    }

    /**
     * Get the primary key of the user who created the attachment
     *
     * @return Primary key of the user
     */
    public abstract String getCreatedBy();

    /**
     * Get the primary key of the user who last modified
     *
     * @return Primary key of the user
     */
    public abstract String getLastModifiedBy();
}
