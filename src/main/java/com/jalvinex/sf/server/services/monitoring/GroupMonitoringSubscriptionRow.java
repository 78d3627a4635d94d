/*
 * Holds one group's monitoring of an object as three fields: group id, full name and object key.
 * The list reads these fields by column id through getColumnDataById, using the ids from
 * GroupMonitoringSubscriptionListAlias. Equality covers the base row plus all three fields.
 */
package com.jalvinex.sf.server.services.monitoring;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.GroupKey;
import java.io.Serializable;

/**
 * One row of GroupMonitoringSubscriptionList. A group monitoring an object.
 */
public class GroupMonitoringSubscriptionRow extends CustomDataRow implements Cloneable, Serializable {

    private GroupKey groupId;
    private String fullName;
    private String objectKey;

    public GroupMonitoringSubscriptionRow() {
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public GroupKey getGroupId() {
        return groupId;
    }

    public void setGroupId(GroupKey groupId) {
        this.groupId = groupId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    /**
     * Ids are matched against the alias constants. For example, 1 returns the full name, while an
     * id outside 0 to 2 throws IllegalArgumentException.
     */
    public Object getColumnDataById(int columnId) {
        if (columnId == GroupMonitoringSubscriptionListAlias.i_GROUP_ID) {
            return getGroupId();
        }
        if (columnId == GroupMonitoringSubscriptionListAlias.i_FULL_NAME) {
            return getFullName();
        }
        if (columnId == GroupMonitoringSubscriptionListAlias.i_OBJECT_KEY) {
            return getObjectKey();
        }
        throw new IllegalArgumentException("columnId: " + columnId);
    }

    public boolean equals(Object object) {
        // Requires exactly the same class, so an instance of a subclass never equals a plain row.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        GroupMonitoringSubscriptionRow other = (GroupMonitoringSubscriptionRow) object;
        // The base row must match first. Then each field is compared through DOUtil.compare.
        return super.equals(other) &&
                DOUtil.compare(getGroupId(), other.getGroupId()) &&
                DOUtil.compare(getFullName(), other.getFullName()) &&
                DOUtil.compare(getObjectKey(), other.getObjectKey());
    }

    public int hashCode() {
        // The hash comes from the base row alone. Rows that differ only in these three fields
        // share a hash, and equals still tells them apart.
        return super.hashCode();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[GroupMonitoringSubscriptionRow ");
        buffer.append("groupId = ").append(groupId).append(", ");
        buffer.append("fullName = ").append(fullName).append(", ");
        buffer.append("objectKey = ").append(objectKey).append(", ");
        // The fields print first and the base row's own text comes last. A null field prints as
        // "null".
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
