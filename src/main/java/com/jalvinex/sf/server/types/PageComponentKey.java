package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * PageComponent object key.
 */
public class PageComponentKey extends ItemKey {
    /**
     * Construct from domain id string.
     * 
     * @param key
     *            - Domain id.
     */
    public PageComponentKey(String key) {
        super(key);
    }

    /**
     * Initialize an object from an existing object.
     * 
     * @param key
     *            - the object to initialize from.
     */
    public PageComponentKey(SfKey key) {
        // Only the GUID is copied from the source key, whatever its type.
        this(key.getGuid());
    }

    /**
     * New PageComponent constructor.
     */
    public PageComponentKey() {
        // The id is generated for PageComponentType, which must be initialized first.
        this(IdGenerator.generateId(PageComponentType.getType()));
    }

    /**
     * Returns a test key.
     * 
     * @return The newly created test key.
     */
    public static TypeHandler typeHandler() {
        // Fixed id "pagec0000" uses the "pagec" prefix returned by PageComponentType.getPrefix.
        return new PageComponentKey("pagec0000");
    }

    /**
     * Get the generic type of this object instance.
     * 
     * @return The generic type of this object instance.
     */
    public ObjectType getObjectType() {
        return PageComponentType.getType();
    }

    /**
     * Optimized implementation for converting a string back to a Key.
     */
    public Object convertFromString(String keyString) {
        // Null is passed to the ItemKey constructor unchanged rather than mapped to null.
        return new PageComponentKey(keyString);
    }
}
