package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Custom key for NewsAppFolder.
 *
 */
public class NewsAppFolderKey extends FolderKey {

    /**
     * Construct a NewsAppFolderKey object with the specified id string.
     *
     * @param id A string with an id for a NewsAppFolderKey
     */
    public NewsAppFolderKey(String id) {
        super(id);
    }

    /**
     * Construct a NewsAppFolderKey with a SfKey interface.
     *
     * @param key A SfKey interface
     */
    public NewsAppFolderKey(SfKey key) {
        // Only the guid is copied, so the prefix check in ObjectKey applies again.
        this(key.getGuid());
    }

    /**
     * Construct a NewsAppFolderKey with no arguments.
     *
     */
    public NewsAppFolderKey() {
        // The generated id must start with "NewsApp" or the ObjectKey constructor throws.
        this(IdGenerator.generateId(NewsAppFolderType.getType()));
    }


    /**
     * Get a type handler for this key type.
     *
     * @return a placeholder NewsAppFolderKey
     */
    public static TypeHandler typeHandler() {
        // This placeholder passes the "NewsApp" prefix check and is used only as a type handler.
        return new NewsAppFolderKey("NewsApp0000");
    }

    /** {@inheritDoc} */
    public ObjectType getObjectType() {
        return NewsAppFolderType.getType();
    }

    /** {@inheritDoc} */
    public Object convertFromString(String string) {
        return new NewsAppFolderKey(string);
    }

}
