package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.util.GuidGenerator;

/**
 * This is the key class for the MonitoringSubscriptionException object type.
 */
public class MonitoringSubscriptionExceptionKey
        extends ObjectKey {
    public MonitoringSubscriptionExceptionKey(String id) {
        super(id);
    }

    /**
     * Re-wraps another key's GUID without checking its type.
     */
    public MonitoringSubscriptionExceptionKey(SfKey id) {
        this(id.getGuid());
    }

    public MonitoringSubscriptionExceptionKey() {
        // New ids come from GuidGenerator with the type's prefix rather than IdGenerator, so
        // changing getPrefix() changes every new id.
        this(GuidGenerator.newGuid(MonitoringSubscriptionExceptionType.getType().getPrefix()));
    }


    /**
     * Creates a placeholder MonitoringSubscriptionExceptionKey that serves as the type handler for this key type.
     *
     * @return The type handler
     */
    public static TypeHandler typeHandler() {
        // "mnse" matches the type's prefix; convertFromString never reads this id.
        return new MonitoringSubscriptionExceptionKey("mnse0000");
    }

    /**
     * @see ObjectKey#getObjectType()
     */
    public ObjectType getObjectType() {
        return MonitoringSubscriptionExceptionType.getType();
    }

    /**
     * @see TypeHandler#convertFromString(String)
     */
    public Object convertFromString(String s) {
        return new MonitoringSubscriptionExceptionKey(s);
    }
}
