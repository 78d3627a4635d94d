/*
 * Holds one group of a group list: its id, full name and description. GroupList.addRow sets these,
 * and getColumnDataById reads them back by column id. equals and hashCode use only these three
 * fields and none from CustomDataRow.
 */
package com.jalvinex.sf.server.services.group;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.GroupKey;

import java.io.Serializable;

/**
 * A row of a GroupList: a user group (its id, full name and description).
 */
public class GroupRow extends CustomDataRow implements Cloneable, Serializable {
    private GroupKey mId;
    private String mFullName;
    private String mDescription;

    public GroupRow() {
    }

    public GroupKey getId() {
        return mId;
    }

    public void setId(GroupKey id) {
        mId = id;
    }

    public String getFullName() {
        return mFullName;
    }

    public void setFullName(String fullName) {
        mFullName = fullName;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    /**
     * Returns the value of the column with the given id (see {@link GroupListAlias}).
     */
    public Object getColumnDataById(int columnId) {
        // Switches on the GroupListAlias constants, matching the ids that GroupList.addRow fills.
        // Other ids go to CustomDataRow.
        switch (columnId) {
        case GroupListAlias.i_ID:
            return getId();
        case GroupListAlias.i_FULL_NAME:
            return getFullName();
        case GroupListAlias.i_DESCRIPTION:
            return getDescription();
        default:
            return super.getColumnDataById(columnId);
        }
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object o) {
        // The same instance is equal at once, before any field is checked.
        if (this == o) {
            return true;
        }
        // The classes must match exactly, so a subclass row never equals a GroupRow.
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        GroupRow other = (GroupRow) o;
        return DOUtil.compare(getId(), other.getId())
                && DOUtil.compare(getFullName(), other.getFullName())
                && DOUtil.compare(getDescription(), other.getDescription());
    }

    public int hashCode() {
        int result = 0;
        // A polynomial with base 29: for field hashes a, b and c the result is 841a + 29b + c,
        // wrapping on int overflow. A null field counts as 0.
        result = 29 * result + (mId != null ? mId.hashCode() : 0);
        result = 29 * result + (mFullName != null ? mFullName.hashCode() : 0);
        result = 29 * result + (mDescription != null ? mDescription.hashCode() : 0);
        return result;
    }

    public String toString() {
        return "[GroupRow id = " + mId + ", fullName = " + mFullName + ", description = " + mDescription + "]";
    }
}
