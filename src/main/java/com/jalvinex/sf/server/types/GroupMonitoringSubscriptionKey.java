/*
 * Key for the GroupMonitoringSubscription type: an ObjectKey built from a string, from another
 * key's GUID, or from GuidGenerator.newGuid given the type's prefix. An instance also acts as its
 * TypeHandler and rebuilds keys from their string form.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.util.GuidGenerator;

/**
 * The key of the GroupMonitoringSubscription object type.
 */
public class GroupMonitoringSubscriptionKey extends ObjectKey {

    public GroupMonitoringSubscriptionKey(String value) {
        super(value);
    }

    public GroupMonitoringSubscriptionKey(SfKey key) {
        this(key.getGuid());
    }

    public GroupMonitoringSubscriptionKey() {
        this(GuidGenerator.newGuid(GroupMonitoringSubscriptionType.getType().getPrefix()));
    }

    public static TypeHandler typeHandler() {
        return new GroupMonitoringSubscriptionKey("gmns0000");
    }

    public ObjectType getObjectType() {
        return GroupMonitoringSubscriptionType.getType();
    }

    public Object convertFromString(String s) {
        return new GroupMonitoringSubscriptionKey(s);
    }
}
