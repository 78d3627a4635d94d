/*
 * Holds one guest's monitoring of an object as six fields, which the list reads by column id
 * through getColumnDataById using the ids from GuestMonitoringSubscriptionListAlias. The
 * subscription type here is a nullable Integer, unlike the int on GuestMonitoringSubscriptionDO,
 * so a row can carry a missing type. Equality covers the base row plus all six fields.
 */
package com.jalvinex.sf.server.services.monitoring;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import java.io.Serializable;

/**
 * One row of GuestMonitoringSubscriptionList. A guest monitoring an object.
 */
public class GuestMonitoringSubscriptionRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * Null means the column held no value, because GuestMonitoringSubscriptionList.addRow keeps a
     * null value as null.
     */
    private Integer subscriptionType;
    private String objectKey;
    private String email;
    private String eventTargetType;
    private String eventOperation;
    private String status;

    public GuestMonitoringSubscriptionRow() {
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Integer getSubscriptionType() {
        return subscriptionType;
    }

    /**
     * Accepts null, and getColumnDataById then returns that null unchanged.
     */
    public void setSubscriptionType(Integer subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEventTargetType() {
        return eventTargetType;
    }

    public void setEventTargetType(String eventTargetType) {
        this.eventTargetType = eventTargetType;
    }

    public String getEventOperation() {
        return eventOperation;
    }

    public void setEventOperation(String eventOperation) {
        this.eventOperation = eventOperation;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Each alias id returns its own field; for example, 0 returns the subscription type and 5
     * returns the status. Any id outside 0 to 5 throws IllegalArgumentException.
     */
    public Object getColumnDataById(int columnId) {
        if (columnId == GuestMonitoringSubscriptionListAlias.i_SUBSCRIPTION_TYPE) {
            return getSubscriptionType();
        }
        if (columnId == GuestMonitoringSubscriptionListAlias.i_OBJECT_KEY) {
            return getObjectKey();
        }
        if (columnId == GuestMonitoringSubscriptionListAlias.i_EMAIL) {
            return getEmail();
        }
        if (columnId == GuestMonitoringSubscriptionListAlias.i_EVENT_TARGET_TYPE) {
            return getEventTargetType();
        }
        if (columnId == GuestMonitoringSubscriptionListAlias.i_EVENT_OPERATION) {
            return getEventOperation();
        }
        if (columnId == GuestMonitoringSubscriptionListAlias.i_STATUS) {
            return getStatus();
        }
        throw new IllegalArgumentException("columnId: " + columnId);
    }

    public boolean equals(Object object) {
        // Only an object of this exact class can be equal, so a subclass instance never matches a
        // plain row.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        GuestMonitoringSubscriptionRow other = (GuestMonitoringSubscriptionRow) object;
        // The base row must match first. Then every field is compared through DOUtil.compare,
        // including the nullable Integer type.
        return super.equals(other) &&
                DOUtil.compare(getSubscriptionType(), other.getSubscriptionType()) &&
                DOUtil.compare(getObjectKey(), other.getObjectKey()) &&
                DOUtil.compare(getEmail(), other.getEmail()) &&
                DOUtil.compare(getEventTargetType(), other.getEventTargetType()) &&
                DOUtil.compare(getEventOperation(), other.getEventOperation()) &&
                DOUtil.compare(getStatus(), other.getStatus());
    }

    public int hashCode() {
        // The hash comes from the base row alone. Rows that differ only in the six fields here
        // share a hash, but equals still separates them.
        return super.hashCode();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[GuestMonitoringSubscriptionRow ");
        // A null field prints as "null", and the base row's text comes last.
        buffer.append("subscriptionType = ").append(subscriptionType).append(", ");
        buffer.append("objectKey = ").append(objectKey).append(", ");
        buffer.append("email = ").append(email).append(", ");
        buffer.append("eventTargetType = ").append(eventTargetType).append(", ");
        buffer.append("eventOperation = ").append(eventOperation).append(", ");
        buffer.append("status = ").append(status).append(", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
