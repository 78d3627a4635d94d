/*
 * Holds the description of one integration adapter: its identifying strings, its display text, and
 * two arrays of named values for the parameter defaults and the parameter types. The accessors set
 * and read fields with no checks, so any field may be null. equals compares all seven fields
 * through DOUtil.compare, hashCode combines the same seven, and toString lists them.
 */
package com.jalvinex.sf.server.services.integration;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.NamedValue;
import java.io.Serializable;

/**
 * An integration adapter as its descriptor defines it: name, category, version, title,
 * description and the default values and the types of its parameters.
 */
public class AdapterDO implements Cloneable, Serializable {

    private String mAdapterName;
    private String mAdapterCategory;
    private String mAdapterVersion;
    private String mTitle;
    private String mDescription;
    /**
     * The arrays are stored and returned as given, so a caller that changes an element also
     * changes this object.
     */
    private NamedValue[] mAdapterParams;
    private NamedValue[] mAdapterParamTypes;

    public AdapterDO() {
    }

    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies the fields one by one, so the clone shares both parameter arrays
        // with the original.
        return super.clone();
    }

    public String getAdapterName() {
        return mAdapterName;
    }

    public void setAdapterName(String adapterName) {
        mAdapterName = adapterName;
    }

    public String getAdapterCategory() {
        return mAdapterCategory;
    }

    public void setAdapterCategory(String adapterCategory) {
        mAdapterCategory = adapterCategory;
    }

    public String getAdapterVersion() {
        return mAdapterVersion;
    }

    public void setAdapterVersion(String adapterVersion) {
        mAdapterVersion = adapterVersion;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public NamedValue[] getAdapterParams() {
        return mAdapterParams;
    }

    public void setAdapterParams(NamedValue[] adapterParams) {
        mAdapterParams = adapterParams;
    }

    public NamedValue[] getAdapterParamTypes() {
        return mAdapterParamTypes;
    }

    public void setAdapterParamTypes(NamedValue[] adapterParamTypes) {
        mAdapterParamTypes = adapterParamTypes;
    }

    public boolean equals(Object object) {
        // The classes must match exactly, so an instance of a subclass is never equal to an
        // AdapterDO.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        AdapterDO other = (AdapterDO) object;
        return DOUtil.compare(getAdapterName(), other.getAdapterName()) &&
                DOUtil.compare(getAdapterCategory(), other.getAdapterCategory()) &&
                DOUtil.compare(getAdapterVersion(), other.getAdapterVersion()) &&
                DOUtil.compare(getTitle(), other.getTitle()) &&
                DOUtil.compare(getDescription(), other.getDescription()) &&
                DOUtil.compare(getAdapterParams(), other.getAdapterParams()) &&
                DOUtil.compare(getAdapterParamTypes(), other.getAdapterParamTypes());
    }

    public int hashCode() {
        // The multipliers are the powers of 31 from 31^0 to 31^6, so field k counts with 31^k, and
        // the products wrap on int overflow. For the two arrays, hashCode() is the identity hash
        // of the array object, not a hash of its elements.
        return (mAdapterName == null ? 0 : mAdapterName.hashCode()) * 1 + (mAdapterCategory == null ? 0 : mAdapterCategory.hashCode()) * 31 + (mAdapterVersion == null ? 0 : mAdapterVersion.hashCode()) * 961 + (mTitle == null ? 0 : mTitle.hashCode()) * 29791 + (mDescription == null ? 0 : mDescription.hashCode()) * 923521 + (mAdapterParams == null ? 0 : mAdapterParams.hashCode()) * 28629151 + (mAdapterParamTypes == null ? 0 : mAdapterParamTypes.hashCode()) * 887503681;
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[AdapterDO ");
        buffer.append("adapterName = ").append(mAdapterName).append(", ");
        buffer.append("adapterCategory = ").append(mAdapterCategory).append(", ");
        buffer.append("adapterVersion = ").append(mAdapterVersion).append(", ");
        buffer.append("title = ").append(mTitle).append(", ");
        buffer.append("description = ").append(mDescription).append(", ");
        // Arrays print as their type and identity hash, not their contents.
        buffer.append("adapterParams = ").append(mAdapterParams).append(", ");
        // The last field also appends ", ", so the text ends in ", ]".
        buffer.append("adapterParamTypes = ").append(mAdapterParamTypes).append(", ");
        buffer.append("]");
        return buffer.toString();
    }
}
