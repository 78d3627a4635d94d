/*
 * Holds one user's subscription to an object's events: the user, the monitored object's key, the
 * event operation, the status and an integer subscription type, on top of the state kept by
 * ObjectDO. equals first asks the superclass, then compares each own field with DOUtil.compare.
 * auditableChanges diffs this copy against a newer one and appends one AuditChange per differing
 * field to the superclass's list. getType and setType tie the object to the MonitoringSubscription
 * type, and key() builds a typed key from the id's guid.
 */
package com.jalvinex.sf.server.services.monitoring;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.EntityDO;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.MonitoringSubscriptionKey;
import com.jalvinex.sf.server.types.MonitoringSubscriptionType;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import java.io.Serializable;
import java.util.Collection;

/**
 * The subscription of a user to the events of an object: the object monitored, the event
 * operation ("*" for all), the status of the subscription ("A" for active) and its type.
 */
public class MonitoringSubscriptionDO extends ObjectDO implements Cloneable, Serializable {

    private String mUser;
    private ObjectKey mObjectKey;
    private String mEventOperation;
    private String mStatus;
    /**
     * Plain int, so it defaults to 0 until set; auditing records it as text under the INTEGER
     * property type.
     */
    private int mSubscriptionType;

    public MonitoringSubscriptionDO() {
    }

    /**
     * Adds no copying of its own fields, so the copy holds whatever the superclass clone gives it,
     * including the same mObjectKey reference.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getUser() {
        return mUser;
    }

    public void setUser(String user) {
        mUser = user;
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

    public int getSubscriptionType() {
        return mSubscriptionType;
    }

    public void setSubscriptionType(int subscriptionType) {
        mSubscriptionType = subscriptionType;
    }

    /**
     * Requires the exact same class, so a subclass instance is never equal to this one even with
     * the same field values.
     */
    public boolean equals(Object object) {
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        MonitoringSubscriptionDO other = (MonitoringSubscriptionDO) object;
        return super.equals(other) &&
                DOUtil.compare(getUser(), other.getUser()) &&
                DOUtil.compare(getObjectKey(), other.getObjectKey()) &&
                DOUtil.compare(getEventOperation(), other.getEventOperation()) &&
                DOUtil.compare(getStatus(), other.getStatus()) &&
                DOUtil.compare(getSubscriptionType(), other.getSubscriptionType());
    }

    /**
     * Since equals needs super.equals to hold first, objects equal here are also equal to the
     * superclass, and its hash stays consistent as long as the superclass pair is.
     */
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Own fields come first, then the superclass text, closed by a single bracket.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer("[MonitoringSubscriptionDO ");
        buffer.append("user = ").append(mUser).append(", ");
        buffer.append("objectKey = ").append(mObjectKey).append(", ");
        buffer.append("eventOperation = ").append(mEventOperation).append(", ");
        buffer.append("status = ").append(mStatus).append(", ");
        buffer.append("subscriptionType = ").append(mSubscriptionType).append(", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }

    /**
     * Returns the changes to the auditable fields, this object holding the old values and the
     * argument the new ones.
     */
    public Collection auditableChanges(EntityDO object) {
        // Throws ClassCastException when given any other EntityDO type.
        MonitoringSubscriptionDO otherDO = (MonitoringSubscriptionDO) object;
        // The superclass changes come first and this method appends to that same collection.
        Collection changes = super.auditableChanges(otherDO);
        if (!DOUtil.compare(this.getUser(), otherDO.getUser())) {
            changes.add(new AuditChange("user", AuditingPropertyType.STRING, this.getUser(), otherDO.getUser()));
        }
        if (!DOUtil.compare(this.getObjectKey(), otherDO.getObjectKey())) {
            // Keys are audited by guid string, with null standing for a missing key; for example,
            // setting a key with guid g where there was none records the pair null and g.
            changes.add(new AuditChange("objectKey", AuditingPropertyType.STRING, (this.getObjectKey() == null ? null : this.getObjectKey().getGuid()), (otherDO.getObjectKey() == null ? null : otherDO.getObjectKey().getGuid())));
        }
        if (!DOUtil.compare(this.getEventOperation(), otherDO.getEventOperation())) {
            changes.add(new AuditChange("eventOperation", AuditingPropertyType.STRING, this.getEventOperation(), otherDO.getEventOperation()));
        }
        if (!DOUtil.compare(this.getStatus(), otherDO.getStatus())) {
            changes.add(new AuditChange("status", AuditingPropertyType.STRING, this.getStatus(), otherDO.getStatus()));
        }
        if (!DOUtil.compare(this.getSubscriptionType(), otherDO.getSubscriptionType())) {
            // Both ints are turned into strings, so a change from 1 to 2 records "1" and "2".
            changes.add(new AuditChange("subscriptionType", AuditingPropertyType.INTEGER, String.valueOf(this.getSubscriptionType()), String.valueOf(otherDO.getSubscriptionType())));
        }
        return changes;
    }

    public ObjectType getType() {
        return MonitoringSubscriptionType.getType();
    }

    /**
     * Only the MonitoringSubscription type is accepted.
     */
    public void setType(ObjectType objectType) {
        // Compares by type string and stores nothing, so a matching type is accepted as a no-op; a
        // null objectType throws NullPointerException.
        if (!objectType.getTypeString().equals(MonitoringSubscriptionType.getType().getTypeString())) {
            throw new SfSystemException();
        }
    }

    public MonitoringSubscriptionKey key() {
        // Builds a new key from the id's guid each call, so getId() must be non-null here.
        return new MonitoringSubscriptionKey(getId().getGuid());
    }
}
