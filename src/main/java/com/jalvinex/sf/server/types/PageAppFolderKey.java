package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * PageAppFolder object key.
 * 
 */
public class PageAppFolderKey extends FolderKey {
    /**
     * Construct from domain id string.
     * 
     * @param key
     *            - Domain id.
     */
    public PageAppFolderKey(String key) {
        super(key);
    }

    /**
     * Initialize an object from an existing object.
     * 
     * @param key
     *            - the object to initialize from.
     */
    public PageAppFolderKey(SfKey key) {
        // Only the source key's GUID is copied; its type is not checked.
        this(key.getGuid());
    }

    /**
     * New PageAppFolder constructor.
     */
    public PageAppFolderKey() {
        // The id is generated for PageAppFolderType, which must be initialized first.
        this(IdGenerator.generateId(PageAppFolderType.getType()));
    }

    /**
     * Returns a test key.
     * 
     * @return The newly created test key.
     */
    public static TypeHandler typeHandler() {
        // Fixed id "PageApp0000" uses the same "PageApp" prefix, case included, that
        // PageAppFolderType.getPrefix returns.
        return new PageAppFolderKey("PageApp0000");
    }

    /**
     * Get the generic type of this object instance.
     * 
     * @return The generic type of this object instance.
     */
    public ObjectType getObjectType() {
        return PageAppFolderType.getType();
    }

    /**
     * Optimized implementation for converting a string back to a Key.
     */
    public Object convertFromString(String keyString) {
        // Null is passed on to the FolderKey constructor rather than mapped to null.
        return new PageAppFolderKey(keyString);
    }
}
