package com.jalvinex.sf.server.apps.sfmain.attachment;

import java.util.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Container-managed persistence bean: the container implements the abstract accessors and performs
 * loading and storing, so the lifecycle callbacks have no work of their own.
 */
public abstract class AttachmentCMP extends AttachmentBean implements EntityBean {

    ////////////////////////////// Standard EJB Methods /////////////////////////////

    public void ejbLoad() {
    }

    /**
     * Persistent state is written by the container; nothing extra needs saving here.
     */
    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * Passes the context to the base bean, which needs it for its own use of the entity context.
     */
    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    /**
     * Calls the base class so it can drop the context it holds.
     */
    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * The container deletes the row; no related data is removed here.
     */
    public void ejbRemove() throws RemoveException {
    }

    /////////////////////////////// CMP Accessors ///////////////////////////////////

    /**
     * Get the primary key
     *
     * @return Primary key
     */
    abstract public String getId();

    /**
     * Set the primary key
     *
     * @param id Primary key
     */
    abstract public void setId(String id);

    /**
     * Get the primary key of the object the file is attached to
     *
     * @return Primary key of the item
     */
    abstract public String getObjectId();

    /**
     * Set the primary key of the object the file is attached to
     *
     * @param objectId Primary key of the item
     */
    abstract public void setObjectId(String objectId);

    /**
     * Get the primary key of the attached file object
     *
     * @return Primary key of the file object
     */
    abstract public String getAttachedFileId();

    /**
     * Set the primary key of the attached file object
     *
     * @param attachedFileId Primary key of the file object
     */
    abstract public void setAttachedFileId(String attachedFileId);

    /**
     * Holds the guid of the transaction the attachment was created in.
     */
    abstract public String getTransactionId();

    abstract public void setTransactionId(String transactionId);

    /**
     * Get the primary key of the user who created the attachment
     *
     * @return Primary key of the user
     */
    abstract public String getCreatedBy();

    /**
     * Set the primary key of the user who created the attachment
     *
     * @param createdBy Primary key of the user
     */
    abstract public void setCreatedBy(String createdBy);

    /**
     * Get the primary key of the user who last modified
     *
     * @return Primary key of the user
     */
    abstract public String getLastModifiedBy();

    /**
     * Set the primary key of the user who last modified
     *
     * @param lastModifiedBy Primary key of the user
     */
    abstract public void setLastModifiedBy(String lastModifiedBy);


    /**
     * Get the version number of the attachment
     *
     * @return version number of the attachment
     */
    abstract public int getVersion();

    /**
     * Set the version number of the attachment
     *
     * @param version version number of the attachment
     */
    abstract public void setVersion(int version);

    /**
     * Get the day the attachment was created
     *
     * @return The date attachment was created
     */
    abstract public Date getDateCreated();

    /**
     * Set the day the attachment was created
     *
     * @param dateCreated The date attachment was created
     */
    abstract public void setDateCreated(Date dateCreated);


    /**
     * Get the day the attachment was last modified
     *
     * @return The date attachment was last modified
     */
    abstract public Date getDateLastModified();

    /**
     * Set the day the attachment was last modified
     *
     * @param dateLastModified The date attachment was last modified
     */
    abstract public void setDateLastModified(Date dateLastModified);

    /**
     * See if attachment is marked for deletion
     *
     * @return <code>true</code> if object is marked for deletion
     */
    abstract public boolean getDeleted();

    /**
     * Set whether object is marked for deletion
     *
     * @param deleted A <code>true</code> value indicates object is marked for deletion
     */
    abstract public void setDeleted(boolean deleted);
}
