/*
 * Carries the type, status and data of one approval request on top of the object fields inherited
 * from ObjectDO, and reports which of them changed between two versions. Equality compares the
 * inherited state first and then the three request fields through DOUtil.compare, while hashing
 * leaves those fields out. The object type is fixed to the Request type, and the key is rebuilt
 * from the GUID of the inherited id.
 */
package com.jalvinex.sf.server.services.requestapproval;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.EntityDO;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.server.types.RequestType;
import java.io.Serializable;
import java.util.Collection;

/**
 * A request waiting for approval: its type (e.g. the type of object asked for), its status
 * (e.g. "Pending", "Approved", "Rejected") and the named values that describe it.
 */
public class RequestDO extends ObjectDO implements Cloneable, Serializable {

    private String mRequestType;
    private String mRequestStatus;
    private NamedValues mRequestData;

    public RequestDO() {
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getRequestType() {
        return mRequestType;
    }

    public void setRequestType(String requestType) {
        mRequestType = requestType;
    }

    public String getRequestStatus() {
        return mRequestStatus;
    }

    public void setRequestStatus(String requestStatus) {
        mRequestStatus = requestStatus;
    }

    public NamedValues getRequestData() {
        return mRequestData;
    }

    public void setRequestData(NamedValues requestData) {
        mRequestData = requestData;
    }

    public boolean equals(Object object) {
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        RequestDO other = (RequestDO) object;
        return super.equals(other) &&
                DOUtil.compare(getRequestType(), other.getRequestType()) &&
                DOUtil.compare(getRequestStatus(), other.getRequestStatus()) &&
                DOUtil.compare(getRequestData(), other.getRequestData());
    }

    public int hashCode() {
        // Only the inherited hash is used, so two requests that differ only in type, status or
        // data share a hash code, and equals still tells them apart.
        return super.hashCode();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[RequestDO ");
        buffer.append("requestType = ").append(mRequestType).append(", ");
        buffer.append("requestStatus = ").append(mRequestStatus).append(", ");
        buffer.append("requestData = ").append(mRequestData).append(", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }

    /**
     * Returns the changes to the auditable fields, this object holding the old values and the
     * argument the new ones.
     */
    public Collection auditableChanges(EntityDO object) {
        // The cast throws ClassCastException when the argument is not a RequestDO; the inherited
        // changes are collected first, and the request fields are added to that same collection.
        RequestDO otherDO = (RequestDO) object;
        Collection changes = super.auditableChanges(otherDO);
        if (!DOUtil.compare(this.getRequestType(), otherDO.getRequestType())) {
            changes.add(new AuditChange("requestType", AuditingPropertyType.STRING, this.getRequestType(), otherDO.getRequestType()));
        }
        if (!DOUtil.compare(this.getRequestStatus(), otherDO.getRequestStatus())) {
            changes.add(new AuditChange("requestStatus", AuditingPropertyType.STRING, this.getRequestStatus(), otherDO.getRequestStatus()));
        }
        // Changes in the request data come from NamedValues.getAuditingChanges, called on the old
        // values with the new ones; the null check keeps that call off a null receiver, so when
        // the old data is null no data changes are added.
        if (this.getRequestData() != null && !DOUtil.compare(this.getRequestData(), otherDO.getRequestData())) {
            changes.addAll(this.getRequestData().getAuditingChanges(otherDO.getRequestData()));
        }
        return changes;
    }

    public ObjectType getType() {
        // The type depends on no field, so it is the same for every instance.
        return RequestType.getType();
    }

    /**
     * Only the Request type is accepted.
     */
    public void setType(ObjectType objectType) {
        // Compares type strings, not the objects themselves, and stores nothing; a null argument
        // fails with NullPointerException before the comparison.
        if (!objectType.getTypeString().equals(RequestType.getType().getTypeString())) {
            throw new SfSystemException();
        }
    }

    public RequestKey key() {
        // Builds a new RequestKey from the GUID of the current id on every call, so the id must
        // already be set.
        return new RequestKey(getId().getGuid());
    }
    /**
     * @return the key of the request
     */
    public RequestKey getId() {
        return (RequestKey) super.getId();
    }
}
