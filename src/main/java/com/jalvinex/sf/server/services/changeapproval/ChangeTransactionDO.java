/*
 * Holds a change transaction: a pending set of changes to one target object, with its status, the
 * comment given with the change and the comment that closes it. On top of ObjectDO it adds
 * field-by-field equality and audit diffs of these four fields. The type is fixed as
 * ChangeTransactionType, and a typed key is built from the inherited id. auditableChanges treats
 * this instance as the old state and its argument as the new state.
 */
package com.jalvinex.sf.server.services.changeapproval;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.EntityDO;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.ChangeTransactionKey;
import com.jalvinex.sf.server.types.ChangeTransactionType;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import java.io.Serializable;
import java.util.Collection;

/**
 * A set of changes to an object that waits for approval: the object changed, the status of the
 * transaction ("P" pending, "A" approved, "R" rejected) and the comments of the change and of its
 * approval or rejection.
 */
public class ChangeTransactionDO extends ObjectDO implements Cloneable, Serializable {

    /**
     * Key of the object that the pending changes apply to. Audit records log it by its GUID, not
     * by the key object itself.
     */
    private ObjectKey mTargetId;
    private String mStatus;
    private String mChangeComment;
    private String mClosingComment;

    public ChangeTransactionDO() {
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public ObjectKey getTargetId() {
        return mTargetId;
    }

    public void setTargetId(ObjectKey targetId) {
        mTargetId = targetId;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getChangeComment() {
        return mChangeComment;
    }

    public void setChangeComment(String changeComment) {
        mChangeComment = changeComment;
    }

    public String getClosingComment() {
        return mClosingComment;
    }

    public void setClosingComment(String closingComment) {
        mClosingComment = closingComment;
    }

    public boolean equals(Object object) {
        // The classes must match exactly, so an instance of a subclass never compares equal.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ChangeTransactionDO other = (ChangeTransactionDO) object;
        // Inherited state is checked first, then the target, status and both comments. The chain
        // stops at the first difference.
        return super.equals(other) &&
                DOUtil.compare(getTargetId(), other.getTargetId()) &&
                DOUtil.compare(getStatus(), other.getStatus()) &&
                DOUtil.compare(getChangeComment(), other.getChangeComment()) &&
                DOUtil.compare(getClosingComment(), other.getClosingComment());
    }

    public int hashCode() {
        // Only the superclass hash is used. Because equals requires super.equals, equal
        // transactions still share a hash code.
        return super.hashCode();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[ChangeTransactionDO ");
        buffer.append("targetId = ").append(mTargetId).append(", ");
        buffer.append("status = ").append(mStatus).append(", ");
        buffer.append("changeComment = ").append(mChangeComment).append(", ");
        buffer.append("closingComment = ").append(mClosingComment).append(", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }

    /**
     * Returns the changes to the auditable fields, this object holding the old values and the
     * argument the new ones.
     */
    public Collection auditableChanges(EntityDO object) {
        // A non-null argument of any other class throws ClassCastException here, before any diff
        // is made.
        ChangeTransactionDO otherDO = (ChangeTransactionDO) object;
        // Starts from the superclass's list and appends to it, so the result holds both inherited
        // differences and the ones found below.
        Collection changes = super.auditableChanges(otherDO);
        if (!DOUtil.compare(this.getTargetId(), otherDO.getTargetId())) {
            // The target is recorded by GUID, and a missing key on either side is logged as null.
            // For example, a target set where none existed yields old value null and new value the
            // GUID.
            changes.add(new AuditChange("targetId", AuditingPropertyType.STRING, (this.getTargetId() == null ? null : this.getTargetId().getGuid()), (otherDO.getTargetId() == null ? null : otherDO.getTargetId().getGuid())));
        }
        if (!DOUtil.compare(this.getStatus(), otherDO.getStatus())) {
            // A status going from "P" to "A" adds AuditChange("status", STRING, "P", "A"). Equal
            // values add nothing.
            changes.add(new AuditChange("status", AuditingPropertyType.STRING, this.getStatus(), otherDO.getStatus()));
        }
        if (!DOUtil.compare(this.getChangeComment(), otherDO.getChangeComment())) {
            changes.add(new AuditChange("changeComment", AuditingPropertyType.STRING, this.getChangeComment(), otherDO.getChangeComment()));
        }
        if (!DOUtil.compare(this.getClosingComment(), otherDO.getClosingComment())) {
            changes.add(new AuditChange("closingComment", AuditingPropertyType.STRING, this.getClosingComment(), otherDO.getClosingComment()));
        }
        return changes;
    }

    public ObjectType getType() {
        // The type is fixed for every instance. Nothing is stored, so setType cannot change what
        // this returns.
        return ChangeTransactionType.getType();
    }

    /**
     * Only the ChangeTransaction type is accepted.
     */
    public void setType(ObjectType objectType) {
        // Only type strings are compared, and any other type throws SfSystemException. A null
        // objectType fails with NullPointerException on this line. An accepted type is not stored,
        // because getType never varies.
        if (!objectType.getTypeString().equals(ChangeTransactionType.getType().getTypeString())) {
            throw new SfSystemException();
        }
    }

    public ChangeTransactionKey key() {
        // Wraps the GUID of the inherited id in a new key each call. If no id is set, getId() is
        // null and the call throws NullPointerException.
        return new ChangeTransactionKey(getId().getGuid());
    }
}
