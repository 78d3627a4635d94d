package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.util.GuidGenerator;

/**
 * PageComponentSetting object key.
 *
 */
public class PageComponentSettingKey extends ObjectKey {
    /**
     * Construct from domain id string.
     * 
     * @param key
     *            - Domain id.
     */
    public PageComponentSettingKey(String key) {
        super(key);
    }

    /**
     * Initialize an object from an existing object.
     * 
     * @param key
     *            - the object to initialize from.
     */
    public PageComponentSettingKey(SfKey key) {
        // Only the source key's GUID is copied; its type is not checked.
        this(key.getGuid());
    }

    /**
     * New PageComponentSetting constructor.
     */
    public PageComponentSettingKey() {
        // Unlike the other keys here, new ids come from GuidGenerator with the type's "pgcs"
        // prefix rather than from IdGenerator. PageComponentSettingType reports such keys as not
        // user friendly.
        this(GuidGenerator.newGuid(PageComponentSettingType.getType().getPrefix()));
    }

    /**
     * Returns a test key.
     * 
     * @return The newly created test key.
     */
    public static TypeHandler typeHandler() {
        // Fixed id "pgcs0000" shares the "pgcs" prefix.
        return new PageComponentSettingKey("pgcs0000");
    }

    /**
     * Get the generic type of this object instance.
     * 
     * @return The generic type of this object instance.
     */
    public ObjectType getObjectType() {
        return PageComponentSettingType.getType();
    }

    /**
     * Optimized implementation for converting a string back to a Key.
     */
    public Object convertFromString(String keyString) {
        // Null is passed to the ObjectKey constructor unchanged.
        return new PageComponentSettingKey(keyString);
    }
}
