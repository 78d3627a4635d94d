/*
 * Adds the monitored object's key and an optional group key to a user row.
 * MonitoringUserList.addRow sets them, and getColumnDataById answers for their two ids before
 * handing any other id to UserRow. equals, hashCode and toString extend the superclass versions
 * with these two fields.
 */
package com.jalvinex.sf.server.services.monitoring;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.types.GroupKey;
import com.jalvinex.sf.server.types.ObjectKey;
import java.io.Serializable;

/**
 * One row of MonitoringUserList. A user to be told of an event: the user, the object the user monitors and, for a
 * subscription through a group, the group.
 */
public class MonitoringUserRow extends UserRow implements Cloneable, Serializable {

    private ObjectKey objectKey;
    private GroupKey groupId;

    public MonitoringUserRow() {
    }

    /**
     * Copies none of its own fields, so the clone shares the same ObjectKey and GroupKey unless
     * the superclass clone does otherwise.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public ObjectKey getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(ObjectKey objectKey) {
        this.objectKey = objectKey;
    }

    public GroupKey getGroupId() {
        return groupId;
    }

    public void setGroupId(GroupKey groupId) {
        this.groupId = groupId;
    }

    /**
     * Only the two monitoring ids are answered here; every other id, including unknown ones, goes
     * to UserRow.
     */
    public Object getColumnDataById(int columnId) {
        if (columnId == MonitoringUserListAlias.i_OBJECT_KEY) {
            return getObjectKey();
        }
        if (columnId == MonitoringUserListAlias.i_GROUP_ID) {
            return getGroupId();
        }
        return super.getColumnDataById(columnId);
    }

    /**
     * Exact class match, then the user row state, then the two keys through DOUtil.compare.
     */
    public boolean equals(Object object) {
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        MonitoringUserRow other = (MonitoringUserRow) object;
        return super.equals(other) &&
                DOUtil.compare(getObjectKey(), other.getObjectKey()) &&
                DOUtil.compare(getGroupId(), other.getGroupId());
    }

    /**
     * Kept from UserRow; equals needing super.equals first keeps the pair consistent as long as
     * UserRow's is.
     */
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Own fields, then the UserRow text, in one bracket pair.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer("[MonitoringUserRow ");
        buffer.append("objectKey = ").append(objectKey).append(", ");
        buffer.append("groupId = ").append(groupId).append(", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
