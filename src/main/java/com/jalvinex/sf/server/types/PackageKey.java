package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Package key.
 * 
 */
public class PackageKey extends FolderKey {
    /**
     * Construct from domain id string.
     * 
     * @param key
     *            - Domain id.
     */
    public PackageKey(String key) {
        super(key);
    }

    /**
     * Initialize an object from an existing object.
     * 
     * @param key
     *            - the object to initialize from.
     */
    public PackageKey(SfKey key) {
        // Only the source key's GUID is copied; the source key's type is not checked.
        this(key.getGuid());
    }

    /**
     * Constructor for new Package.
     */
    public PackageKey() {
        // The id comes from IdGenerator for the package type, so PackageType must already be
        // initialized.
        this(IdGenerator.generateId(PackageType.getType()));
    }

    /**
     * Returns a test key.
     * 
     * @return The newly created test key.
     */
    public static TypeHandler typeHandler() {
        // Fixed id "pkg0000" carries the same "pkg" prefix that PackageType.getPrefix returns.
        return new PackageKey("pkg0000");
    }

    /**
     * Get the generic type of this object instance.
     * 
     * @return The generic type of this object instance.
     */
    public ObjectType getObjectType() {
        return PackageType.getType();
    }

    /**
     * Optimized implementation for converting a string back to a Key.
     */
    public Object convertFromString(String keyString) {
        // Null is not mapped to null here; it is passed on to the FolderKey constructor.
        return new PackageKey(keyString);
    }
}
