package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Custom key for MonitoringTemplateLink.
 *
 */
public class MonitoringTemplateLinkKey extends ObjectKey {

    /**
     * Construct a MonitoringTemplateLinkKey object with the specified id string.
     *
     * @param id A string with an id for a MonitoringTemplateLinkKey
     */
    public MonitoringTemplateLinkKey(String id) {
        super(id);
    }

    /**
     * Construct a MonitoringTemplateLinkKey with a SfKey interface.
     *
     * @param key A SfKey interface
     */
    public MonitoringTemplateLinkKey(SfKey key) {
        // Only the guid is copied, so the ObjectKey prefix check still applies and a key of
        // another type fails here.
        this(key.getGuid());
    }

    /**
     * Construct a MonitoringTemplateLinkKey with no arguments.
     *
     */
    public MonitoringTemplateLinkKey() {
        // The generated id must start with "mntl" or the ObjectKey constructor throws.
        this(IdGenerator.generateId(MonitoringTemplateLinkType.getType()));
    }


    /**
     * Get a type handler for this key type.
     *
     * @return a placeholder MonitoringTemplateLinkKey
     */
    public static TypeHandler typeHandler() {
        // This placeholder only has to pass the prefix check; it is used as a handler and names no
        // stored object.
        return new MonitoringTemplateLinkKey("mntl0000");
    }

    /** {@inheritDoc} */
    public ObjectType getObjectType() {
        return MonitoringTemplateLinkType.getType();
    }

    /** {@inheritDoc} */
    public Object convertFromString(String string) {
        return new MonitoringTemplateLinkKey(string);
    }

}
