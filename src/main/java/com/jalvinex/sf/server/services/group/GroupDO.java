/*
 * Holds a user group as an object data object with its full name and description. Identity and the
 * common fields come from ObjectDO, and key() rebuilds the id as a GroupKey.
 */
package com.jalvinex.sf.server.services.group;

import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.GroupKey;
import com.jalvinex.sf.server.types.GroupType;
import com.jalvinex.sf.server.types.ObjectType;

import java.io.Serializable;

/**
 * Data object of a user group: its unique full name and its description.
 */
public class GroupDO extends ObjectDO implements Cloneable, Serializable {

    private String mFullName;
    private String mDescription;

    public GroupDO() {
    }

    /**
     * @return the id of this group as a GroupKey
     */
    public GroupKey key() {
        // Builds a new GroupKey from the id's guid on each call, so two calls give two distinct
        // objects. It returns null when no id is set.
        return getId() == null ? null : new GroupKey(getId().getGuid());
    }

    public ObjectType getType() {
        return GroupType.getType();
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

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String toString() {
        // The description is not part of this text.
        return "[GroupDO " + super.toString() + ", fullName = " + mFullName + "]";
    }
}
