/*
 * Holds one changed property of an audit entry as a data row: plain nullable fields with getters
 * and setters, plus the hooks the row base class calls. getColumnDataById lets generic list code
 * read a field by its AuditChangeListAlias id. equals, hashCode and toString combine these fields
 * with the base class's own state. No setter converts or checks its value, so whatever a caller
 * stores is exactly what the column lookup, equals and toString see.
 */
package com.jalvinex.sf.server.services.auditing;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.fields.sfmain.AuditChangeFields;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ObjectKey;
import java.io.Serializable;

/**
 * One row of AuditChangeList. One changed property of an audit entry.
 */
public class AuditChangeRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * Every field is a wrapper or object type and starts as null, so each column can report a
     * missing value.
     */
    private GuidKey id;
    private GuidKey auditEntryId;
    private ObjectKey objectId;
    /**
     * Kept as a nullable Integer; AuditChangeStatus.lookup turns a stored number into its status,
     * for example 2 into APPROVED, and throws IllegalArgumentException for a number it does not
     * know.
     */
    private Integer changeStatus;
    private String propertyName;
    private String propertyType;
    private String oldValue;
    private String newValue;
    /**
     * Boolean rather than boolean, so an unknown value stays null instead of reading as false.
     */
    private Boolean flexField;

    public AuditChangeRow() {
    }

    /**
     * Delegates to the base class clone; this class adds no copying of its own fields.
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

    public GuidKey getAuditEntryId() {
        return auditEntryId;
    }

    public void setAuditEntryId(GuidKey auditEntryId) {
        this.auditEntryId = auditEntryId;
    }

    public ObjectKey getObjectId() {
        return objectId;
    }

    public void setObjectId(ObjectKey objectId) {
        this.objectId = objectId;
    }

    public Integer getChangeStatus() {
        return changeStatus;
    }

    public void setChangeStatus(Integer changeStatus) {
        this.changeStatus = changeStatus;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getOldValue() {
        return oldValue;
    }

    public void setOldValue(String oldValue) {
        this.oldValue = oldValue;
    }

    public String getNewValue() {
        return newValue;
    }

    public void setNewValue(String newValue) {
        this.newValue = newValue;
    }

    public Boolean getFlexField() {
        return flexField;
    }

    public void setFlexField(Boolean flexField) {
        this.flexField = flexField;
    }

    /**
     * Tests the id against each of the nine alias ids in turn and returns the matching getter's
     * value. An id outside them throws IllegalArgumentException naming the id rather than
     * returning null, so a null result always means the field itself is null.
     */
    public Object getColumnDataById(int columnId) {
        if (columnId == AuditChangeListAlias.i_ID) {
            return getId();
        }
        if (columnId == AuditChangeListAlias.i_AUDIT_ENTRY_ID) {
            return getAuditEntryId();
        }
        if (columnId == AuditChangeListAlias.i_OBJECT_ID) {
            return getObjectId();
        }
        if (columnId == AuditChangeListAlias.i_CHANGE_STATUS) {
            return getChangeStatus();
        }
        if (columnId == AuditChangeListAlias.i_PROPERTY_NAME) {
            return getPropertyName();
        }
        if (columnId == AuditChangeListAlias.i_PROPERTY_TYPE) {
            return getPropertyType();
        }
        if (columnId == AuditChangeListAlias.i_OLD_VALUE) {
            return getOldValue();
        }
        if (columnId == AuditChangeListAlias.i_NEW_VALUE) {
            return getNewValue();
        }
        if (columnId == AuditChangeListAlias.i_FLEX_FIELD) {
            return getFlexField();
        }
        throw new IllegalArgumentException("columnId: " + columnId);
    }

    /**
     * Only an object of exactly the same runtime class can be equal, so a subclass instance never
     * equals an AuditChangeRow. Base class state must match first, then each field is compared
     * through DOUtil.compare in declaration order, stopping at the first mismatch.
     */
    public boolean equals(Object object) {
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        AuditChangeRow other = (AuditChangeRow) object;
        return super.equals(other) &&
                DOUtil.compare(getId(), other.getId()) &&
                DOUtil.compare(getAuditEntryId(), other.getAuditEntryId()) &&
                DOUtil.compare(getObjectId(), other.getObjectId()) &&
                DOUtil.compare(getChangeStatus(), other.getChangeStatus()) &&
                DOUtil.compare(getPropertyName(), other.getPropertyName()) &&
                DOUtil.compare(getPropertyType(), other.getPropertyType()) &&
                DOUtil.compare(getOldValue(), other.getOldValue()) &&
                DOUtil.compare(getNewValue(), other.getNewValue()) &&
                DOUtil.compare(getFlexField(), other.getFlexField());
    }

    /**
     * Uses only the base class hash, which keeps equal rows on equal hashes as long as the base
     * class hashCode agrees with its equals, since equals also requires base class equality. Rows
     * that differ only in these fields share a hash code.
     */
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Prints every field, null ones as "null", then appends the base class text before the closing
     * bracket, e.g. "[AuditChangeRow id = ..., flexField = null, <base text>]".
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer("[AuditChangeRow ");
        buffer.append("id = ").append(id).append(", ");
        buffer.append("auditEntryId = ").append(auditEntryId).append(", ");
        buffer.append("objectId = ").append(objectId).append(", ");
        buffer.append("changeStatus = ").append(changeStatus).append(", ");
        buffer.append("propertyName = ").append(propertyName).append(", ");
        buffer.append("propertyType = ").append(propertyType).append(", ");
        buffer.append("oldValue = ").append(oldValue).append(", ");
        buffer.append("newValue = ").append(newValue).append(", ");
        buffer.append("flexField = ").append(flexField).append(", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
