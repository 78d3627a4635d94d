package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Page key.
 * 
 */
public class PageKey extends FolderKey {
    /**
     * Construct from domain id string.
     * 
     * @param key
     *            - Domain id.
     */
    public PageKey(String key) {
        super(key);
    }

    /**
     * Initialize an object from an existing object.
     * 
     * @param key
     *            - the object to initialize from.
     */
    public PageKey(SfKey key) {
        // Only the source key's GUID is copied; its type is not checked.
        this(key.getGuid());
    }

    /**
     * New Page constructor.
     */
    public PageKey() {
        // The id is generated for PageType, which must already be initialized.
        this(IdGenerator.generateId(PageType.getType()));
    }

    /**
     * Returns a test key.
     * 
     * @return The newly created test key.
     */
    public static TypeHandler typeHandler() {
        // Fixed id "page0000", built without calling the generator.
        return new PageKey("page0000");
    }

    /**
     * Get the generic type of this object instance.
     * 
     * @return The generic type of this object instance.
     */
    public ObjectType getObjectType() {
        return PageType.getType();
    }

    /**
     * Optimized implementation for converting a string back to a Key.
     */
    public Object convertFromString(String keyString) {
        // Null is passed to the FolderKey constructor unchanged rather than mapped to null.
        return new PageKey(keyString);
    }
}
