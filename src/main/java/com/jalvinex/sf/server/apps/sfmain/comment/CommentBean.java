package com.jalvinex.sf.server.apps.sfmain.comment;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.CommentKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.TransactionKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.Date;

import javax.ejb.CreateException;

/**
 * Entity bean for one comment. The container supplies the abstract field accessors.
 */
public abstract class CommentBean extends SfEntityBean {

    public CommentBean() {
        super();
    }

   /**
    * Create the comment.
    * @param description   the description of the comment
    * @param objectKey     the object which the comment is for
    * @return              the id
    */
    public String ejbCreate(ObjectKey objectKey, String description) throws CreateException {
        // Populate the fields
        setId(new CommentKey().getGuid());
        // objectKey must not be null. Its GUID is the only link stored to the commented object.
        setObjectId(objectKey.getGuid());
        setDescription(description);
        // Transaction and creation date are recorded here, once, when the comment is created.
        setTransactionKey(getCurrentTransactionKey());
        setDateCreated(getCurrentDate());

        // Return null to comply with CMP
        return null;
    }

    /**
    * Do the stuff that couldn't be done in ejbCreate
    * @param objectKey     the object which the comment is for
    * @param description   the description of the comment
    */
    public void ejbPostCreate(ObjectKey objectKey, String description) {
        // A null user leaves createdBy null.
        setCreatedByLocal(createdByUser());
    }

    public abstract String getId();

    public abstract void setId(String value);

    /**
     * Returns a wrapper around the id getter method.
     *
     * @return getId key
     */
    public CommentKey key() {
        // Builds a new key on each call from the stored id.
        return new CommentKey(getId());
    }

    public abstract String getObjectId();

    public abstract void setObjectId(String value);

    public abstract String getDescription();

    public abstract void setDescription(String value);

    public abstract String getTransactionId();

    public abstract void setTransactionId(String value);
    /**
     * Returns the transactionId as a transaction key.
     *
     * @see #getTransactionId
     */
    public TransactionKey getTransactionKey() {
        return new TransactionKey(getTransactionId());
    }
    /**
     * Sets the transactionId from a transaction key.
     *
     * @see #setTransactionId
     */
    public void setTransactionKey(TransactionKey value) {
        // A null key throws NullPointerException here.
        setTransactionId(value.getGuid());
    }

    public abstract String getCreatedBy();

    public abstract void setCreatedBy(String value);

    /** 
    * Wrapper for getCreatedBy
    */
    public UserDO getCreatedByDO() {
        // A null or empty creator id yields null without calling the user service.
        if (StringUtil.isEmpty(getCreatedBy())) {
            return null;
        } else {
            try {
                return ServiceUtil.getUserService().getUserData( new UserKey(getCreatedBy()));
            }
            catch(NoSuchObjectException e) {
                // A creator id with no matching user surfaces as the unchecked SfSystemException.
                throw new SfSystemException( e );
            }
        }
    }

    /** 
    * Wrapper for setCreatedBy
    */
    public void setCreatedByLocal(UserDO value) {
        if (value == null) {
            setCreatedBy(null);
        } else {
            setCreatedBy(value.getId().getGuid());
        }
    }

    public abstract Date getDateCreated();

    public abstract void setDateCreated(Date value);

}
