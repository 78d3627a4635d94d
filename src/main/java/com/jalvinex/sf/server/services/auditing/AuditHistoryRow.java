/*
 * Holds one audit history entry as a data row: the change's property and values together with its
 * entry's transaction, operation, creator and date, plus value data and project fields. All fields
 * are nullable objects set through plain setters, so AuditHistoryList.addRow decides which values
 * arrive and in which types. getColumnDataById serves generic list code by AuditHistoryListAlias
 * id. equals, hashCode and toString combine every field with the base class state.
 */
package com.jalvinex.sf.server.services.auditing;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectKey;
import java.io.Serializable;
import java.util.Date;

/**
 * One row of AuditHistoryList. One change of an audit entry, joined with its entry; the value data and project columns are
 * filled after the query.
 */
public class AuditHistoryRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * Every field starts as null and no setter checks its argument, so any column can report a
     * missing value.
     */
    private GuidKey id;
    private ObjectKey objectId;
    private String transactionId;
    private String operation;
    /**
     * Nullable Integer; AuditChangeStatus.lookup turns a stored number into its status, for
     * example 0 into SET, and throws for a number outside 0 to 5.
     */
    private Integer changeStatus;
    private String createdBy;
    private String creatorFullName;
    /**
     * Holds the Date object it is given rather than a copy, so later changes to that object show
     * in this row, in equals and in toString.
     */
    private Date dateCreated;
    private String propertyName;
    private String propertyType;
    private String oldValue;
    private String newValue;
    /**
     * Boolean, so a missing value stays null instead of reading as false.
     */
    private Boolean flexField;
    /**
     * Typed as Object and stored with no conversion. equals compares these through DOUtil.compare,
     * and toString prints them with their own toString.
     */
    private Object oldValueData;
    private Object newValueData;
    /**
     * Project key, title and path string are separate fields; nothing in this class keeps them
     * consistent with each other or with objectId.
     */
    private ProjectKey projectKey;
    private String projectTitle;
    private String projectPathString;

    public AuditHistoryRow() {
    }

    /**
     * Delegates to the base class clone; no field of this class is copied separately here.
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

    public Object getOldValueData() {
        return oldValueData;
    }

    /**
     * Accepts any object; addRow passes the raw column value through here unchanged.
     */
    public void setOldValueData(Object oldValueData) {
        this.oldValueData = oldValueData;
    }

    public Object getNewValueData() {
        return newValueData;
    }

    public void setNewValueData(Object newValueData) {
        this.newValueData = newValueData;
    }

    public ProjectKey getProjectKey() {
        return projectKey;
    }

    public void setProjectKey(ProjectKey projectKey) {
        this.projectKey = projectKey;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }

    public String getProjectPathString() {
        return projectPathString;
    }

    public void setProjectPathString(String projectPathString) {
        this.projectPathString = projectPathString;
    }

    /**
     * Tests the id against each of the eighteen alias ids in order and returns the matching
     * getter's value. An unknown id throws IllegalArgumentException naming it, so a null result
     * always means the field itself is null. A new column needs a branch here as well as in the
     * alias class and in addRow.
     */
    public Object getColumnDataById(int columnId) {
        if (columnId == AuditHistoryListAlias.i_ID) {
            return getId();
        }
        if (columnId == AuditHistoryListAlias.i_OBJECT_ID) {
            return getObjectId();
        }
        if (columnId == AuditHistoryListAlias.i_TRANSACTION_ID) {
            return getTransactionId();
        }
        if (columnId == AuditHistoryListAlias.i_OPERATION) {
            return getOperation();
        }
        if (columnId == AuditHistoryListAlias.i_CHANGE_STATUS) {
            return getChangeStatus();
        }
        if (columnId == AuditHistoryListAlias.i_CREATED_BY) {
            return getCreatedBy();
        }
        if (columnId == AuditHistoryListAlias.i_CREATOR_FULL_NAME) {
            return getCreatorFullName();
        }
        if (columnId == AuditHistoryListAlias.i_DATE_CREATED) {
            return getDateCreated();
        }
        if (columnId == AuditHistoryListAlias.i_PROPERTY_NAME) {
            return getPropertyName();
        }
        if (columnId == AuditHistoryListAlias.i_PROPERTY_TYPE) {
            return getPropertyType();
        }
        if (columnId == AuditHistoryListAlias.i_OLD_VALUE) {
            return getOldValue();
        }
        if (columnId == AuditHistoryListAlias.i_NEW_VALUE) {
            return getNewValue();
        }
        if (columnId == AuditHistoryListAlias.i_FLEX_FIELD) {
            return getFlexField();
        }
        if (columnId == AuditHistoryListAlias.i_OLD_VALUE_DATA) {
            return getOldValueData();
        }
        if (columnId == AuditHistoryListAlias.i_NEW_VALUE_DATA) {
            return getNewValueData();
        }
        if (columnId == AuditHistoryListAlias.i_PROJECT_KEY) {
            return getProjectKey();
        }
        if (columnId == AuditHistoryListAlias.i_PROJECT_TITLE) {
            return getProjectTitle();
        }
        if (columnId == AuditHistoryListAlias.i_PROJECT_PATH_STRING) {
            return getProjectPathString();
        }
        throw new IllegalArgumentException("columnId: " + columnId);
    }

    /**
     * Requires the exact same runtime class, then base class equality, then all eighteen fields
     * through DOUtil.compare, stopping at the first mismatch. Whether two Date or value data
     * objects match depends on how DOUtil.compare treats them.
     */
    public boolean equals(Object object) {
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        AuditHistoryRow other = (AuditHistoryRow) object;
        return super.equals(other) &&
                DOUtil.compare(getId(), other.getId()) &&
                DOUtil.compare(getObjectId(), other.getObjectId()) &&
                DOUtil.compare(getTransactionId(), other.getTransactionId()) &&
                DOUtil.compare(getOperation(), other.getOperation()) &&
                DOUtil.compare(getChangeStatus(), other.getChangeStatus()) &&
                DOUtil.compare(getCreatedBy(), other.getCreatedBy()) &&
                DOUtil.compare(getCreatorFullName(), other.getCreatorFullName()) &&
                DOUtil.compare(getDateCreated(), other.getDateCreated()) &&
                DOUtil.compare(getPropertyName(), other.getPropertyName()) &&
                DOUtil.compare(getPropertyType(), other.getPropertyType()) &&
                DOUtil.compare(getOldValue(), other.getOldValue()) &&
                DOUtil.compare(getNewValue(), other.getNewValue()) &&
                DOUtil.compare(getFlexField(), other.getFlexField()) &&
                DOUtil.compare(getOldValueData(), other.getOldValueData()) &&
                DOUtil.compare(getNewValueData(), other.getNewValueData()) &&
                DOUtil.compare(getProjectKey(), other.getProjectKey()) &&
                DOUtil.compare(getProjectTitle(), other.getProjectTitle()) &&
                DOUtil.compare(getProjectPathString(), other.getProjectPathString());
    }

    /**
     * Only the base class hash is used. Equal rows keep equal hashes as long as the base class
     * hashCode agrees with its equals, since equals demands base equality too. Rows differing only
     * in these fields share a hash code.
     */
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Lists every field, including the value data objects, with nulls as "null", then the base
     * class text before the closing bracket.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer("[AuditHistoryRow ");
        buffer.append("id = ").append(id).append(", ");
        buffer.append("objectId = ").append(objectId).append(", ");
        buffer.append("transactionId = ").append(transactionId).append(", ");
        buffer.append("operation = ").append(operation).append(", ");
        buffer.append("changeStatus = ").append(changeStatus).append(", ");
        buffer.append("createdBy = ").append(createdBy).append(", ");
        buffer.append("creatorFullName = ").append(creatorFullName).append(", ");
        buffer.append("dateCreated = ").append(dateCreated).append(", ");
        buffer.append("propertyName = ").append(propertyName).append(", ");
        buffer.append("propertyType = ").append(propertyType).append(", ");
        buffer.append("oldValue = ").append(oldValue).append(", ");
        buffer.append("newValue = ").append(newValue).append(", ");
        buffer.append("flexField = ").append(flexField).append(", ");
        buffer.append("oldValueData = ").append(oldValueData).append(", ");
        buffer.append("newValueData = ").append(newValueData).append(", ");
        buffer.append("projectKey = ").append(projectKey).append(", ");
        buffer.append("projectTitle = ").append(projectTitle).append(", ");
        buffer.append("projectPathString = ").append(projectPathString).append(", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
