/*
 * Base entity bean for one audit record of an operation on an object. ejbCreate stamps a new
 * prefixed id, the object's guid, the operation, the current date, the current transaction key and
 * the numeric change status, and ejbPostCreate then records the creating user. The creator is
 * stored only as a user id string. getCreatedBy resolves that id through the user service on each
 * call, and setCreatedBy turns a UserDO back into its id. The transaction key is likewise kept as
 * its guid string.
 */
package com.jalvinex.sf.server.apps.sfmain.auditing;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.auditing.AuditChangeStatus;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.TransactionKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.Date;

import javax.ejb.CreateException;

/**
 * Audit entry enterprise bean (base class).
 */
public abstract class AuditEntryBean extends SfEntityBean {

    private static final String GUID_PREFIX = "adte";

    public String ejbCreate(ObjectKey objectKey, String operation,
                            AuditChangeStatus changeStatus) throws CreateException {
        // Each new entry gets a generated guid built from the "adte" prefix.
        GuidKey id = GuidKey.newKey(GUID_PREFIX);
        setId(id.getGuid());
        // objectKey and changeStatus are dereferenced without a check, so both must be non-null.
        setObjectId(objectKey.getGuid());
        setOperation(operation);
        setDateCreated(getCurrentDate());
        setTransactionKey(getCurrentTransactionKey());
        // Only the status's int value is persisted.
        setChangeStatus(changeStatus.getValue());
        // Container-managed creation returns null, and the container takes the key from setId.
        return null;
    }

    public void ejbPostCreate(ObjectKey objectKey, String operation, AuditChangeStatus changeStatus) {
        // Runs after ejbCreate, so the entity already holds its id and fields when the creator is
        // recorded.
        setCreatedBy(createdByUser());
    }

    public abstract String getId();

    public abstract void setId(String id);

    public GuidKey key() {
        return new GuidKey(getId());
    }

    public abstract String getObjectId();

    public abstract void setObjectId(String id);

    public abstract String getOperation();

    public abstract void setOperation(String operation);

    public abstract Date getDateCreated();

    public abstract void setDateCreated(Date dateCreated);

    public abstract String getUserCreatedBy();

    public abstract void setUserCreatedBy(String id);

    public UserDO getCreatedBy() {
        try {
            String createdById = getUserCreatedBy();
            // An entry with no stored creator yields null without calling the user service.
            if (createdById == null) {
                return null;
            }

            return ServiceUtil.getUserService().getUserData(new UserKey(createdById));
        } catch (NoSuchObjectException e) {
            // Should never happen, throw a system exception
            throw new SfSystemException(e);
        }
    }

    public void setCreatedBy(UserDO createdBy) {
        // Passing null clears the stored creator id.
        setUserCreatedBy(createdBy == null ? null : createdBy.getId().getGuid());
    }

    public TransactionKey getTransactionKey() {
        // Wraps the stored id as it is, null included, without checking it.
        return new TransactionKey(getTransactionId());
    }

    public void setTransactionKey(TransactionKey txKey) {
        setTransactionId(txKey.getGuid());
    }

    public abstract String getTransactionId();

    public abstract void setTransactionId(String id);

    public abstract int getChangeStatus();

    public abstract void setChangeStatus(int changeStatus);
}
