package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Custom key for NewsPost.
 *
 */
public class NewsPostKey extends ItemKey {

    /**
     * Construct a NewsPostKey object with the specified id string.
     *
     * @param id A string with an id for a NewsPostKey
     */
    public NewsPostKey(String id) {
        super(id);
    }

    /**
     * Construct a NewsPostKey with a SfKey interface.
     *
     * @param key A SfKey interface
     */
    public NewsPostKey(SfKey key) {
        // Only the guid is copied; the ObjectKey prefix check applies to it again.
        this(key.getGuid());
    }

    /**
     * Construct a NewsPostKey with no arguments.
     *
     */
    public NewsPostKey() {
        // The generated id must start with "news" or the ObjectKey constructor throws.
        this(IdGenerator.generateId(NewsPostType.getType()));
    }


    /**
     * Get a type handler for this key type.
     *
     * @return a placeholder NewsPostKey
     */
    public static TypeHandler typeHandler() {
        // This placeholder passes the "news" prefix check and is used only as a type handler.
        return new NewsPostKey("news0000");
    }

    /** {@inheritDoc} */
    public ObjectType getObjectType() {
        return NewsPostType.getType();
    }

    /** {@inheritDoc} */
    public Object convertFromString(String string) {
        return new NewsPostKey(string);
    }

}
