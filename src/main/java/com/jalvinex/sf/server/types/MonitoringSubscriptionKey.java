package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.util.GuidGenerator;

/**
 * This is the key class for the MonitoringSubscription object type.
 */
public class MonitoringSubscriptionKey
        extends ObjectKey {
    public MonitoringSubscriptionKey(String id) {
        super(id);
    }

    /**
     * Only the GUID is copied; the source key's type is not checked.
     */
    public MonitoringSubscriptionKey(SfKey id) {
        this(id.getGuid());
    }

    public MonitoringSubscriptionKey() {
        // Ids come from GuidGenerator using MonitoringSubscriptionType's prefix, so renaming that
        // prefix changes every new id.
        this(GuidGenerator.newGuid(MonitoringSubscriptionType.getType().getPrefix()));
    }


    /**
     * Creates a placeholder MonitoringSubscriptionKey that serves as the type handler for this key type.
     *
     * @return The type handler
     */
    public static TypeHandler typeHandler() {
        // "mnsb" stands for the prefix only; convertFromString never reads this id.
        return new MonitoringSubscriptionKey("mnsb0000");
    }

    /**
     * @see ObjectKey#getObjectType()
     */
    public ObjectType getObjectType() {
        return MonitoringSubscriptionType.getType();
    }

    /**
     * @see TypeHandler#convertFromString(String)
     */
    public Object convertFromString(String s) {
        return new MonitoringSubscriptionKey(s);
    }
}
