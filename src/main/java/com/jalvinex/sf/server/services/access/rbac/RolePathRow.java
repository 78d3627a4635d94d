/*
 * Holds one repository path entry of a role as three Strings. RolePathList.addRow sets them by
 * column id, and getColumnDataById returns them by the same ids. equals, hashCode and toString use
 * all three fields.
 */
package com.jalvinex.sf.server.services.access.rbac;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;

import java.io.Serializable;

/**
 * A row of a RolePathList: the kind of access (type), the path in the repository (value) and the id of the repository.
 */
public class RolePathRow extends CustomDataRow implements Cloneable, Serializable {
    private String mType;
    private String mValue;
    private String mRepositoryId;

    public RolePathRow() {
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public String getRepositoryId() {
        return mRepositoryId;
    }

    public void setRepositoryId(String repositoryId) {
        mRepositoryId = repositoryId;
    }

    /**
     * Returns the value of the column with the given id (see {@link RolePathListAlias}).
     */
    public Object getColumnDataById(int columnId) {
        // Ids other than 0, 1 and 2 are answered by the superclass.
        switch (columnId) {
        case RolePathListAlias.i_TYPE:
            return getType();
        case RolePathListAlias.i_VALUE:
            return getValue();
        case RolePathListAlias.i_REPOSITORY_ID:
            return getRepositoryId();
        default:
            return super.getColumnDataById(columnId);
        }
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes makes rows of a subclass unequal to plain RolePathRow rows, which
        // keeps equals symmetric.
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        RolePathRow other = (RolePathRow) o;
        return DOUtil.compare(getType(), other.getType())
                && DOUtil.compare(getValue(), other.getValue())
                && DOUtil.compare(getRepositoryId(), other.getRepositoryId());
    }

    public int hashCode() {
        int result = 0;
        // Builds 29*(29*h(type)+h(value))+h(repositoryId), with null counting as 0. For example,
        // type "a" (hash 97) alone gives 97*841 = 81577.
        result = 29 * result + (mType != null ? mType.hashCode() : 0);
        result = 29 * result + (mValue != null ? mValue.hashCode() : 0);
        result = 29 * result + (mRepositoryId != null ? mRepositoryId.hashCode() : 0);
        return result;
    }

    public String toString() {
        return "[RolePathRow type = " + mType + ", value = " + mValue + ", repositoryId = " + mRepositoryId + "]";
    }
}
