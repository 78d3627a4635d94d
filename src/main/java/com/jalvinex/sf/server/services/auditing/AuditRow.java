/*
 * Carries one audit entry as a list row: who made it and when, the object and transaction it
 * belongs to, the operation, a change status and the array of recorded changes. Generic list code
 * reads the values through getColumnDataById, using the ids defined in AuditListAlias, while typed
 * code uses the getters and setters. Equality adds every field to the CustomDataRow comparison,
 * but the hash leans on the superclass alone.
 */
package com.jalvinex.sf.server.services.auditing;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.fields.sfmain.AuditEntryFields;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ObjectKey;
import java.io.Serializable;
import java.util.Date;

/**
 * One row of AuditList. An audit entry, with the changes it recorded.
 */
public class AuditRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * Plain holders with no checks: every setter accepts null and stores the reference it is
     * given.
     */
    private GuidKey id;
    private ObjectKey objectId;
    private String transactionId;
    private String operation;
    private Integer changeStatus;
    private String createdBy;
    private String creatorFullName;
    private Date dateCreated;
    private AuditChange[] auditingChanges;

    public AuditRow() {
    }

    /**
     * Defers wholly to the CustomDataRow clone; no field of this class is copied separately here,
     * so the changes array is shared unless the superclass copies it.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public GuidKey getId() {
        return id;
    }

    public void setId(GuidKey id) {
        this.id = id;
    }

    public ObjectKey getObjectId() {
        return objectId;
    }

    public void setObjectId(ObjectKey objectId) {
        this.objectId = objectId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public Integer getChangeStatus() {
        return changeStatus;
    }

    public void setChangeStatus(Integer changeStatus) {
        this.changeStatus = changeStatus;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatorFullName() {
        return creatorFullName;
    }

    public void setCreatorFullName(String creatorFullName) {
        this.creatorFullName = creatorFullName;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public AuditChange[] getAuditingChanges() {
        return auditingChanges;
    }

    public void setAuditingChanges(AuditChange[] auditingChanges) {
        // The array reference is stored as given, so later changes to the caller's array show
        // through getAuditingChanges.
        this.auditingChanges = auditingChanges;
    }

    /**
     * Dispatches a column id from AuditListAlias to its getter, e.g. i_DATE_CREATED (7) returns
     * getDateCreated(); the ids are distinct, so the order of the tests does not matter.
     */
    public Object getColumnDataById(int columnId) {
        if (columnId == AuditListAlias.i_ID) {
            return getId();
        }
        if (columnId == AuditListAlias.i_OBJECT_ID) {
            return getObjectId();
        }
        if (columnId == AuditListAlias.i_TRANSACTION_ID) {
            return getTransactionId();
        }
        if (columnId == AuditListAlias.i_OPERATION) {
            return getOperation();
        }
        if (columnId == AuditListAlias.i_CHANGE_STATUS) {
            return getChangeStatus();
        }
        if (columnId == AuditListAlias.i_CREATED_BY) {
            return getCreatedBy();
        }
        if (columnId == AuditListAlias.i_CREATOR_FULL_NAME) {
            return getCreatorFullName();
        }
        if (columnId == AuditListAlias.i_DATE_CREATED) {
            return getDateCreated();
        }
        if (columnId == AuditListAlias.i_AUDITING_CHANGES) {
            return getAuditingChanges();
        }
        // Any id outside 0 through 8, such as the 9 from getNextColumnId, ends here instead of
        // returning null.
        throw new IllegalArgumentException("columnId: " + columnId);
    }

    public boolean equals(Object object) {
        // The exact class must match, so a subclass instance is never equal to a plain AuditRow,
        // even with the same values.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        AuditRow other = (AuditRow) object;
        // The superclass comparison runs first, and the && chain stops at the first mismatch; each
        // field pair, the changes array included, goes through DOUtil.compare.
        return super.equals(other) &&
                DOUtil.compare(getId(), other.getId()) &&
                DOUtil.compare(getObjectId(), other.getObjectId()) &&
                DOUtil.compare(getTransactionId(), other.getTransactionId()) &&
                DOUtil.compare(getOperation(), other.getOperation()) &&
                DOUtil.compare(getChangeStatus(), other.getChangeStatus()) &&
                DOUtil.compare(getCreatedBy(), other.getCreatedBy()) &&
                DOUtil.compare(getCreatorFullName(), other.getCreatorFullName()) &&
                DOUtil.compare(getDateCreated(), other.getDateCreated()) &&
                DOUtil.compare(getAuditingChanges(), other.getAuditingChanges());
    }

    public int hashCode() {
        // Only superclass state feeds the hash, so rows that differ only in these fields collide;
        // this is allowed because equals also requires super.equals, provided CustomDataRow keeps
        // its own equals and hashCode consistent.
        return super.hashCode();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[AuditRow ");
        buffer.append("id = ").append(id).append(", ");
        buffer.append("objectId = ").append(objectId).append(", ");
        buffer.append("transactionId = ").append(transactionId).append(", ");
        buffer.append("operation = ").append(operation).append(", ");
        buffer.append("changeStatus = ").append(changeStatus).append(", ");
        buffer.append("createdBy = ").append(createdBy).append(", ");
        buffer.append("creatorFullName = ").append(creatorFullName).append(", ");
        buffer.append("dateCreated = ").append(dateCreated).append(", ");
        // Appending the array prints its type and identity hash, not the individual changes.
        buffer.append("auditingChanges = ").append(auditingChanges).append(", ");
        // The superclass text comes last, inside the closing bracket.
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
