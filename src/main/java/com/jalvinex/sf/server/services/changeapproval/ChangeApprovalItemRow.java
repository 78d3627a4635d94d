/*
 * Holds one row of the change approval item list: a pending change transaction key plus who
 * created it, when, and the project, folder and item it concerns. Values go in through setters and
 * come out through getters. getColumnDataById lets generic list code read any cell by its
 * ChangeApprovalItemListAlias id. equals compares every column and the superclass state. hashCode
 * and toString build on the superclass as well.
 */
package com.jalvinex.sf.server.services.changeapproval;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.ChangeTransactionKey;
import java.io.Serializable;
import java.util.Date;

/**
 * One row of ChangeApprovalItemList. A change transaction pending on an item, with the item and where it is.
 */
public class ChangeApprovalItemRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * Key of the change transaction this row stands for. It is exposed as column id 0.
     */
    private ChangeTransactionKey id;
    private String createdByFullName;
    private String createdByUsername;
    private Date dateCreated;
    private String projectPathString;
    private String projectTitle;
    private String folderPathString;
    private String folderTitle;
    private String itemName;
    private String itemId;
    private String title;
    /**
     * Kept as an Integer rather than an int, so it may be null, and a null is passed through
     * unchanged by getColumnDataById.
     */
    private Integer fieldsCount;

    /**
     * Every field starts as null until a setter or the list's addRow fills it.
     */
    public ChangeApprovalItemRow() {
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public ChangeTransactionKey getId() {
        return id;
    }

    public void setId(ChangeTransactionKey id) {
        this.id = id;
    }

    public String getCreatedByFullName() {
        return createdByFullName;
    }

    public void setCreatedByFullName(String createdByFullName) {
        this.createdByFullName = createdByFullName;
    }

    public String getCreatedByUsername() {
        return createdByUsername;
    }

    public void setCreatedByUsername(String createdByUsername) {
        this.createdByUsername = createdByUsername;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getProjectPathString() {
        return projectPathString;
    }

    public void setProjectPathString(String projectPathString) {
        this.projectPathString = projectPathString;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }

    public String getFolderPathString() {
        return folderPathString;
    }

    public void setFolderPathString(String folderPathString) {
        this.folderPathString = folderPathString;
    }

    public String getFolderTitle() {
        return folderTitle;
    }

    public void setFolderTitle(String folderTitle) {
        this.folderTitle = folderTitle;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getFieldsCount() {
        return fieldsCount;
    }

    public void setFieldsCount(Integer fieldsCount) {
        this.fieldsCount = fieldsCount;
    }

    /**
     * Maps an alias id to the matching getter, so code that knows only ids can read a cell. For
     * example, id 3 returns getDateCreated() and id 9 returns getItemId(). Values come back
     * uncoerced and possibly null: column 0 is a ChangeTransactionKey, column 3 a Date and column
     * 11 an Integer.
     */
    public Object getColumnDataById(int columnId) {
        if (columnId == ChangeApprovalItemListAlias.i_ID) {
            return getId();
        }
        if (columnId == ChangeApprovalItemListAlias.i_CREATED_BY_FULL_NAME) {
            return getCreatedByFullName();
        }
        if (columnId == ChangeApprovalItemListAlias.i_CREATED_BY_USERNAME) {
            return getCreatedByUsername();
        }
        if (columnId == ChangeApprovalItemListAlias.i_DATE_CREATED) {
            return getDateCreated();
        }
        if (columnId == ChangeApprovalItemListAlias.i_PROJECT_PATH_STRING) {
            return getProjectPathString();
        }
        if (columnId == ChangeApprovalItemListAlias.i_PROJECT_TITLE) {
            return getProjectTitle();
        }
        if (columnId == ChangeApprovalItemListAlias.i_FOLDER_PATH_STRING) {
            return getFolderPathString();
        }
        if (columnId == ChangeApprovalItemListAlias.i_FOLDER_TITLE) {
            return getFolderTitle();
        }
        if (columnId == ChangeApprovalItemListAlias.i_ITEM_NAME) {
            return getItemName();
        }
        if (columnId == ChangeApprovalItemListAlias.i_ITEM_ID) {
            return getItemId();
        }
        if (columnId == ChangeApprovalItemListAlias.i_TITLE) {
            return getTitle();
        }
        if (columnId == ChangeApprovalItemListAlias.i_FIELDS_COUNT) {
            return getFieldsCount();
        }
        // Reached by any id that no branch above matches. Adding a column therefore needs both a
        // new alias id and a new branch here.
        throw new IllegalArgumentException("columnId: " + columnId);
    }

    public boolean equals(Object object) {
        // The classes must match exactly, so an instance of a subclass never equals this row, even
        // when every field is the same.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ChangeApprovalItemRow other = (ChangeApprovalItemRow) object;
        // The superclass state is checked first, then each column in alias order. The && chain
        // stops at the first column that differs.
        return super.equals(other) &&
                DOUtil.compare(getId(), other.getId()) &&
                DOUtil.compare(getCreatedByFullName(), other.getCreatedByFullName()) &&
                DOUtil.compare(getCreatedByUsername(), other.getCreatedByUsername()) &&
                DOUtil.compare(getDateCreated(), other.getDateCreated()) &&
                DOUtil.compare(getProjectPathString(), other.getProjectPathString()) &&
                DOUtil.compare(getProjectTitle(), other.getProjectTitle()) &&
                DOUtil.compare(getFolderPathString(), other.getFolderPathString()) &&
                DOUtil.compare(getFolderTitle(), other.getFolderTitle()) &&
                DOUtil.compare(getItemName(), other.getItemName()) &&
                DOUtil.compare(getItemId(), other.getItemId()) &&
                DOUtil.compare(getTitle(), other.getTitle()) &&
                DOUtil.compare(getFieldsCount(), other.getFieldsCount());
    }

    public int hashCode() {
        // Uses only the superclass hash. Because equals also requires super.equals, rows that are
        // equal still get the same hash code. Rows that differ only in the fields declared here
        // hash alike.
        return super.hashCode();
    }

    public String toString() {
        // Prints every column as "name = value", with null fields shown as "null". The superclass
        // text comes last, just before the closing bracket.
        StringBuffer buffer = new StringBuffer("[ChangeApprovalItemRow ");
        buffer.append("id = ").append(id).append(", ");
        buffer.append("createdByFullName = ").append(createdByFullName).append(", ");
        buffer.append("createdByUsername = ").append(createdByUsername).append(", ");
        buffer.append("dateCreated = ").append(dateCreated).append(", ");
        buffer.append("projectPathString = ").append(projectPathString).append(", ");
        buffer.append("projectTitle = ").append(projectTitle).append(", ");
        buffer.append("folderPathString = ").append(folderPathString).append(", ");
        buffer.append("folderTitle = ").append(folderTitle).append(", ");
        buffer.append("itemName = ").append(itemName).append(", ");
        buffer.append("itemId = ").append(itemId).append(", ");
        buffer.append("title = ").append(title).append(", ");
        buffer.append("fieldsCount = ").append(fieldsCount).append(", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
