/*
 * Holds one row of search-or-filter detail data: the identity, name, type and folder of a saved
 * entry, its project path, who created it, a string, boolean or date value, a deleted flag and a
 * criteria map. SearchOrFilterDetailList fills rows through the setters, and getColumnDataById
 * reads the fields back by the alias ids so the inherited row code can fetch any column
 * generically. Equality compares every field, while the hash code uses only the id.
 */
package com.jalvinex.sf.server.services.search;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.SearchOrFilterKey;
import com.jalvinex.sf.server.types.ValueMap;

import java.io.Serializable;
import java.util.Date;

/**
 * One row of a {@link SearchOrFilterDetailList} describing a saved search or filter with one of its field values. Every column is null until set.
 */
public class SearchOrFilterDetailRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * A typed key, whereas the creator id is kept as a plain String.
     */
    private SearchOrFilterKey id;
    private String name;
    private String type;
    private FolderKey folderId;
    private String folderTitle;
    private String projectPathString;
    private String createdByUserId;
    private String createdByUsername;
    private String stringValue;
    /**
     * Boxed so it can hold the null that the list's toBoolean passes through for a null column
     * value.
     */
    private Boolean booleanValue;
    /**
     * The getter returns and the setter stores the same mutable Date, so changing it through
     * either side changes the row.
     */
    private Date dateValue;
    private Boolean deleted;
    /**
     * The list's addRow casts the raw column value straight to ValueMap.
     */
    private ValueMap criteriaField;

    public SearchOrFilterDetailRow() {
    }

    public Object clone() throws CloneNotSupportedException {
        // Delegates entirely to CustomDataRow, and no field is copied here.
        return super.clone();
    }

    public SearchOrFilterKey getId() {
        return id;
    }

    public void setId(SearchOrFilterKey id) {
        // Changing the id changes hashCode, so a row must not be re-keyed while it sits in a
        // hash-based collection.
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public FolderKey getFolderId() {
        return folderId;
    }

    public void setFolderId(FolderKey folderId) {
        this.folderId = folderId;
    }

    public String getFolderTitle() {
        return folderTitle;
    }

    public void setFolderTitle(String folderTitle) {
        this.folderTitle = folderTitle;
    }

    public String getProjectPathString() {
        return projectPathString;
    }

    public void setProjectPathString(String projectPathString) {
        this.projectPathString = projectPathString;
    }

    public String getCreatedByUserId() {
        return createdByUserId;
    }

    public void setCreatedByUserId(String createdByUserId) {
        this.createdByUserId = createdByUserId;
    }

    public String getCreatedByUsername() {
        return createdByUsername;
    }

    public void setCreatedByUsername(String createdByUsername) {
        this.createdByUsername = createdByUsername;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public Boolean getBooleanValue() {
        return booleanValue;
    }

    public void setBooleanValue(Boolean booleanValue) {
        this.booleanValue = booleanValue;
    }

    public Date getDateValue() {
        return dateValue;
    }

    public void setDateValue(Date dateValue) {
        this.dateValue = dateValue;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public ValueMap getCriteriaField() {
        return criteriaField;
    }

    public void setCriteriaField(ValueMap criteriaField) {
        this.criteriaField = criteriaField;
    }

    /**
     * Must cover the same ids that SearchOrFilterDetailList.addRow sets.
     */
    public Object getColumnDataById(int columnId) {
        // An id with no field, such as 13 or -1, returns null rather than throwing, and a caller
        // cannot tell that apart from a null field.
        if (columnId == SearchOrFilterDetailListAlias.i_ID)
            return getId();
        else if (columnId == SearchOrFilterDetailListAlias.i_NAME)
            return getName();
        else if (columnId == SearchOrFilterDetailListAlias.i_TYPE)
            return getType();
        else if (columnId == SearchOrFilterDetailListAlias.i_FOLDER_ID)
            return getFolderId();
        else if (columnId == SearchOrFilterDetailListAlias.i_FOLDER_TITLE)
            return getFolderTitle();
        else if (columnId == SearchOrFilterDetailListAlias.i_PROJECT_PATH_STRING)
            return getProjectPathString();
        else if (columnId == SearchOrFilterDetailListAlias.i_CREATED_BY_USER_ID)
            return getCreatedByUserId();
        else if (columnId == SearchOrFilterDetailListAlias.i_CREATED_BY_USERNAME)
            return getCreatedByUsername();
        else if (columnId == SearchOrFilterDetailListAlias.i_STRING_VALUE)
            return getStringValue();
        else if (columnId == SearchOrFilterDetailListAlias.i_BOOLEAN_VALUE)
            return getBooleanValue();
        else if (columnId == SearchOrFilterDetailListAlias.i_DATE_VALUE)
            return getDateValue();
        else if (columnId == SearchOrFilterDetailListAlias.i_DELETED)
            return getDeleted();
        else if (columnId == SearchOrFilterDetailListAlias.i_CRITERIA_FIELD)
            return getCriteriaField();
        else
            return null;
    }

    public boolean equals(Object object) {
        // Classes must match exactly, so a subclass row never equals one of this class.
        if (object == null || this.getClass() != object.getClass())
            return false;
        SearchOrFilterDetailRow otherDO = (SearchOrFilterDetailRow) object;
        // The leading true does not affect the result. The fields are compared in declaration
        // order, and the first mismatch stops the check.
        return true
                && DOUtil.compare(getId(), otherDO.getId())
                && DOUtil.compare(getName(), otherDO.getName())
                && DOUtil.compare(getType(), otherDO.getType())
                && DOUtil.compare(getFolderId(), otherDO.getFolderId())
                && DOUtil.compare(getFolderTitle(), otherDO.getFolderTitle())
                && DOUtil.compare(getProjectPathString(), otherDO.getProjectPathString())
                && DOUtil.compare(getCreatedByUserId(), otherDO.getCreatedByUserId())
                && DOUtil.compare(getCreatedByUsername(), otherDO.getCreatedByUsername())
                && DOUtil.compare(getStringValue(), otherDO.getStringValue())
                && DOUtil.compare(getBooleanValue(), otherDO.getBooleanValue())
                && DOUtil.compare(getDateValue(), otherDO.getDateValue())
                && DOUtil.compare(getDeleted(), otherDO.getDeleted())
                && DOUtil.compare(getCriteriaField(), otherDO.getCriteriaField());
    }

    public int hashCode() {
        // Only the id feeds the hash. A row with no id hashes to 0, and rows with equal keys hash
        // alike even when other fields differ.
        return (getId() == null) ? 0 : getId().hashCode();
    }

    public String toString() {
        // Every field prints in declaration order. The last append adds only the bracket, so the
        // text ends with ", ]".
        StringBuffer buffer = new StringBuffer("[SearchOrFilterDetailRow ");
        buffer.append("id = " + id + ", ");
        buffer.append("name = " + name + ", ");
        buffer.append("type = " + type + ", ");
        buffer.append("folderId = " + folderId + ", ");
        buffer.append("folderTitle = " + folderTitle + ", ");
        buffer.append("projectPathString = " + projectPathString + ", ");
        buffer.append("createdByUserId = " + createdByUserId + ", ");
        buffer.append("createdByUsername = " + createdByUsername + ", ");
        buffer.append("stringValue = " + stringValue + ", ");
        buffer.append("booleanValue = " + booleanValue + ", ");
        buffer.append("dateValue = " + dateValue + ", ");
        buffer.append("deleted = " + deleted + ", ");
        buffer.append("criteriaField = " + criteriaField + ", ");
        buffer.append("" + "]");
        return buffer.toString();
    }
}
