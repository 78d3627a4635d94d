/*
 * Carries one external system as a row of ExternalSystemList: its key, title, description and the
 * adapter name and category, without the adapter parameters held by ExternalSystemDO.
 * getColumnDataById reads fields by the column ids of ExternalSystemListAlias, the same ids for
 * which ExternalSystemList.addRow calls the setters. Equality adds the five fields to the
 * superclass check, while the hash and the tail of toString come from the superclass alone.
 */
package com.jalvinex.sf.server.services.integration;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.fields.sfmain.ExternalSystemFields;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import java.io.Serializable;

/**
 * One row of ExternalSystemList. An external system.
 */
public class ExternalSystemRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * Key of the external system; ExternalSystemList.addRow sets it from either a key string or an
     * ExternalSystemKey.
     */
    private ExternalSystemKey id;
    private String title;
    private String description;
    private String adapterName;
    private String adapterCategory;

    public ExternalSystemRow() {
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

    /**
     * Ids 0 to 4 from ExternalSystemListAlias each map to one getter, e.g. id 3 gives the adapter
     * name; any other id throws IllegalArgumentException rather than returning null.
     */
    public Object getColumnDataById(int columnId) {
        if (columnId == ExternalSystemListAlias.i_ID) {
            return getId();
        }
        if (columnId == ExternalSystemListAlias.i_TITLE) {
            return getTitle();
        }
        if (columnId == ExternalSystemListAlias.i_DESCRIPTION) {
            return getDescription();
        }
        if (columnId == ExternalSystemListAlias.i_ADAPTER_NAME) {
            return getAdapterName();
        }
        if (columnId == ExternalSystemListAlias.i_ADAPTER_CATEGORY) {
            return getAdapterCategory();
        }
        throw new IllegalArgumentException("columnId: " + columnId);
    }

    public boolean equals(Object object) {
        // Requires the exact same class, so a subclass row is never equal to an ExternalSystemRow.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ExternalSystemRow other = (ExternalSystemRow) object;
        // The superclass comparison runs first, and the field checks stop at the first difference.
        return super.equals(other) &&
                DOUtil.compare(getId(), other.getId()) &&
                DOUtil.compare(getTitle(), other.getTitle()) &&
                DOUtil.compare(getDescription(), other.getDescription()) &&
                DOUtil.compare(getAdapterName(), other.getAdapterName()) &&
                DOUtil.compare(getAdapterCategory(), other.getAdapterCategory());
    }

    public int hashCode() {
        // Only superclass state goes into the hash; the key and strings here do not, so rows
        // differing only in them share a hash.
        return super.hashCode();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[ExternalSystemRow ");
        buffer.append("id = ").append(id).append(", ");
        buffer.append("title = ").append(title).append(", ");
        buffer.append("description = ").append(description).append(", ");
        buffer.append("adapterName = ").append(adapterName).append(", ");
        buffer.append("adapterCategory = ").append(adapterCategory).append(", ");
        // The superclass text comes last, inside the closing bracket.
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
