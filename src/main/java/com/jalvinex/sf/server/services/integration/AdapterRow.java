/*
 * Carries one adapter's name, category, title and description as a row of AdapterList.
 * getColumnDataById reads a field by the column ids of AdapterListAlias, mirroring the setters
 * that AdapterList.addRow calls for the same ids. Equality adds the four fields to the superclass
 * comparison, while the hash and the tail of the string form come from the superclass.
 */
package com.jalvinex.sf.server.services.integration;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import java.io.Serializable;

/**
 * One row of AdapterList. An integration adapter of a category.
 */
public class AdapterRow extends CustomDataRow implements Cloneable, Serializable {

    private String adapterName;
    private String categoryName;
    private String title;
    private String description;

    public AdapterRow() {
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getAdapterName() {
        return adapterName;
    }

    public void setAdapterName(String adapterName) {
        this.adapterName = adapterName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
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

    /**
     * Each id from AdapterListAlias maps to one getter, e.g. id 2 returns the title; any other id
     * throws IllegalArgumentException rather than returning null.
     */
    public Object getColumnDataById(int columnId) {
        if (columnId == AdapterListAlias.i_ADAPTER_NAME) {
            return getAdapterName();
        }
        if (columnId == AdapterListAlias.i_CATEGORY_NAME) {
            return getCategoryName();
        }
        if (columnId == AdapterListAlias.i_TITLE) {
            return getTitle();
        }
        if (columnId == AdapterListAlias.i_DESCRIPTION) {
            return getDescription();
        }
        throw new IllegalArgumentException("columnId: " + columnId);
    }

    public boolean equals(Object object) {
        // Exact class match, so an instance of a subclass never equals an AdapterRow even with the
        // same fields.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        AdapterRow other = (AdapterRow) object;
        // The superclass check runs first, and the field comparisons stop at the first difference.
        return super.equals(other) &&
                DOUtil.compare(getAdapterName(), other.getAdapterName()) &&
                DOUtil.compare(getCategoryName(), other.getCategoryName()) &&
                DOUtil.compare(getTitle(), other.getTitle()) &&
                DOUtil.compare(getDescription(), other.getDescription());
    }

    public int hashCode() {
        // Only superclass state feeds the hash; the four fields here do not, so rows that differ
        // only in them hash alike.
        return super.hashCode();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[AdapterRow ");
        buffer.append("adapterName = ").append(adapterName).append(", ");
        buffer.append("categoryName = ").append(categoryName).append(", ");
        buffer.append("title = ").append(title).append(", ");
        buffer.append("description = ").append(description).append(", ");
        // The superclass string closes the bracketed text.
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
