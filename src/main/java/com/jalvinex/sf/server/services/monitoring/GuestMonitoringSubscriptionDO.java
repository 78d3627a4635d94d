/*
 * Holds a guest's subscription to an object's events: an e-mail address, an object key, an event
 * operation, a status, an event target type and an int subscription type. Besides plain accessors,
 * it compares itself with another instance field by field and lists its field changes against a
 * newer copy for auditing. It is tied to the GuestMonitoringSubscription object type and derives
 * its typed key from the base object's id.
 */
package com.jalvinex.sf.server.services.monitoring;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.EntityDO;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.GuestMonitoringSubscriptionKey;
import com.jalvinex.sf.server.types.GuestMonitoringSubscriptionType;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import java.io.Serializable;
import java.util.Collection;

/**
 * The subscription of a guest, known by e-mail address only, to the events of an object.
 */
public class GuestMonitoringSubscriptionDO extends ObjectDO implements Cloneable, Serializable {

    private String mEmail;
    private ObjectKey mObjectKey;
    private String mEventOperation;
    private String mStatus;
    private String mEventTargetType;
    /**
     * This is a primitive int, so a type that was never set reads as 0.
     */
    private int mSubscriptionType;

    public GuestMonitoringSubscriptionDO() {
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public ObjectKey getObjectKey() {
        return mObjectKey;
    }

    public void setObjectKey(ObjectKey objectKey) {
        mObjectKey = objectKey;
    }

    public String getEventOperation() {
        return mEventOperation;
    }

    public void setEventOperation(String eventOperation) {
        mEventOperation = eventOperation;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getEventTargetType() {
        return mEventTargetType;
    }

    public void setEventTargetType(String eventTargetType) {
        mEventTargetType = eventTargetType;
    }

    public int getSubscriptionType() {
        return mSubscriptionType;
    }

    public void setSubscriptionType(int subscriptionType) {
        mSubscriptionType = subscriptionType;
    }

    public boolean equals(Object object) {
        // Only an object of exactly this class can be equal. The base object's fields are compared
        // first through super.equals, then each field here through DOUtil.compare.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        GuestMonitoringSubscriptionDO other = (GuestMonitoringSubscriptionDO) object;
        return super.equals(other) &&
                DOUtil.compare(getEmail(), other.getEmail()) &&
                DOUtil.compare(getObjectKey(), other.getObjectKey()) &&
                DOUtil.compare(getEventOperation(), other.getEventOperation()) &&
                DOUtil.compare(getStatus(), other.getStatus()) &&
                DOUtil.compare(getEventTargetType(), other.getEventTargetType()) &&
                DOUtil.compare(getSubscriptionType(), other.getSubscriptionType());
    }

    public int hashCode() {
        // The hash comes from the base object only. Two subscriptions that differ only in the
        // fields declared here share a hash.
        return super.hashCode();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[GuestMonitoringSubscriptionDO ");
        buffer.append("email = ").append(mEmail).append(", ");
        buffer.append("objectKey = ").append(mObjectKey).append(", ");
        buffer.append("eventOperation = ").append(mEventOperation).append(", ");
        buffer.append("status = ").append(mStatus).append(", ");
        buffer.append("eventTargetType = ").append(mEventTargetType).append(", ");
        buffer.append("subscriptionType = ").append(mSubscriptionType).append(", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }

    /**
     * Returns the changes to the auditable fields, this object holding the old values and the
     * argument the new ones.
     */
    public Collection auditableChanges(EntityDO object) {
        // The argument must be a GuestMonitoringSubscriptionDO, or a ClassCastException is thrown.
        // The changes start from those the base object reports, and each differing field here
        // appends one AuditChange holding the old value and then the new one.
        GuestMonitoringSubscriptionDO otherDO = (GuestMonitoringSubscriptionDO) object;
        Collection changes = super.auditableChanges(otherDO);
        if (!DOUtil.compare(this.getEmail(), otherDO.getEmail())) {
            // String fields are recorded as they are, under the STRING property type.
            changes.add(new AuditChange("email", AuditingPropertyType.STRING, this.getEmail(), otherDO.getEmail()));
        }
        if (!DOUtil.compare(this.getObjectKey(), otherDO.getObjectKey())) {
            // The object key is recorded by its GUID string, and a null key on either side is kept
            // as null.
            changes.add(new AuditChange("objectKey", AuditingPropertyType.STRING, (this.getObjectKey() == null ? null : this.getObjectKey().getGuid()), (otherDO.getObjectKey() == null ? null : otherDO.getObjectKey().getGuid())));
        }
        if (!DOUtil.compare(this.getEventOperation(), otherDO.getEventOperation())) {
            changes.add(new AuditChange("eventOperation", AuditingPropertyType.STRING, this.getEventOperation(), otherDO.getEventOperation()));
        }
        if (!DOUtil.compare(this.getStatus(), otherDO.getStatus())) {
            changes.add(new AuditChange("status", AuditingPropertyType.STRING, this.getStatus(), otherDO.getStatus()));
        }
        if (!DOUtil.compare(this.getEventTargetType(), otherDO.getEventTargetType())) {
            changes.add(new AuditChange("eventTargetType", AuditingPropertyType.STRING, this.getEventTargetType(), otherDO.getEventTargetType()));
        }
        if (!DOUtil.compare(this.getSubscriptionType(), otherDO.getSubscriptionType())) {
            // The int is recorded as its decimal text under the INTEGER property type. For
            // example, a change from 0 to 2 gives the values "0" and "2".
            changes.add(new AuditChange("subscriptionType", AuditingPropertyType.INTEGER, String.valueOf(this.getSubscriptionType()), String.valueOf(otherDO.getSubscriptionType())));
        }
        return changes;
    }

    public ObjectType getType() {
        // The type is fixed and does not depend on anything passed to setType.
        return GuestMonitoringSubscriptionType.getType();
    }

    /**
     * Only the GuestMonitoringSubscription type is accepted.
     */
    public void setType(ObjectType objectType) {
        // Nothing is stored. The call only checks that the type string matches and throws
        // SfSystemException otherwise. A null type fails with NullPointerException.
        if (!objectType.getTypeString().equals(GuestMonitoringSubscriptionType.getType().getTypeString())) {
            throw new SfSystemException();
        }
    }

    public GuestMonitoringSubscriptionKey key() {
        // Builds a new key on each call from the GUID of the base object's id, so the id must be
        // set first.
        return new GuestMonitoringSubscriptionKey(getId().getGuid());
    }
}
