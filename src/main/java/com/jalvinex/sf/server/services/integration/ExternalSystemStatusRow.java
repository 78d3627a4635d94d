/*
 * Carries one external system with a status string as a row of ExternalSystemStatusList: key,
 * title, description, adapter name and category, and status. getColumnDataById reads these by the
 * column ids of ExternalSystemStatusListAlias, the ids on which ExternalSystemStatusList.addRow
 * calls the setters, so a new column needs a field, a branch here and a branch there. Equality
 * adds all six fields to the superclass comparison; the hash comes from the superclass alone.
 */
package com.jalvinex.sf.server.services.integration;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import java.io.Serializable;

/**
 * One row of ExternalSystemStatusList. An external system with its status: "valid" when it answers, "invalid" otherwise.
 */
public class ExternalSystemStatusRow extends CustomDataRow implements Cloneable, Serializable {

    private ExternalSystemKey id;
    private String title;
    private String description;
    private String adapterName;
    private String adapterCategory;
    /**
     * Stored as given; setStatus performs no check on the value.
     */
    private String status;

    public ExternalSystemStatusRow() {
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public ExternalSystemKey getId() {
        return id;
    }

    public void setId(ExternalSystemKey id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAdapterName() {
        return adapterName;
    }

    public void setAdapterName(String adapterName) {
        this.adapterName = adapterName;
    }

    public String getAdapterCategory() {
        return adapterCategory;
    }

    public void setAdapterCategory(String adapterCategory) {
        this.adapterCategory = adapterCategory;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Ids 0 to 5 each return one field, e.g. 5 returns the status; any other id throws
     * IllegalArgumentException instead of returning null.
     */
    public Object getColumnDataById(int columnId) {
        if (columnId == ExternalSystemStatusListAlias.i_ID) {
            return getId();
        }
        if (columnId == ExternalSystemStatusListAlias.i_TITLE) {
            return getTitle();
        }
        if (columnId == ExternalSystemStatusListAlias.i_DESCRIPTION) {
            return getDescription();
        }
        if (columnId == ExternalSystemStatusListAlias.i_ADAPTER_NAME) {
            return getAdapterName();
        }
        if (columnId == ExternalSystemStatusListAlias.i_ADAPTER_CATEGORY) {
            return getAdapterCategory();
        }
        if (columnId == ExternalSystemStatusListAlias.i_STATUS) {
            return getStatus();
        }
        throw new IllegalArgumentException("columnId: " + columnId);
    }

    public boolean equals(Object object) {
        // Exact class equality, so subclass instances never compare equal to this class.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ExternalSystemStatusRow other = (ExternalSystemStatusRow) object;
        // The superclass check runs first, then each field through DOUtil.compare, stopping at the
        // first difference.
        return super.equals(other) &&
                DOUtil.compare(getId(), other.getId()) &&
                DOUtil.compare(getTitle(), other.getTitle()) &&
                DOUtil.compare(getDescription(), other.getDescription()) &&
                DOUtil.compare(getAdapterName(), other.getAdapterName()) &&
                DOUtil.compare(getAdapterCategory(), other.getAdapterCategory()) &&
                DOUtil.compare(getStatus(), other.getStatus());
    }

    public int hashCode() {
        // The hash comes from superclass state only, so rows differing only in status or the other
        // fields here hash the same.
        return super.hashCode();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[ExternalSystemStatusRow ");
        buffer.append("id = ").append(id).append(", ");
        buffer.append("title = ").append(title).append(", ");
        buffer.append("description = ").append(description).append(", ");
        buffer.append("adapterName = ").append(adapterName).append(", ");
        buffer.append("adapterCategory = ").append(adapterCategory).append(", ");
        buffer.append("status = ").append(status).append(", ");
        // The superclass text is appended last, inside the closing bracket.
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
