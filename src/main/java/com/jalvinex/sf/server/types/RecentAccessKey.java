package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Key for RecentAccess objects. Its type is always the RecentAccessType singleton.
 */
public class RecentAccessKey extends ObjectKey {

    public RecentAccessKey(String id) {
        super(id);
    }

    public RecentAccessKey(SfKey key) {
        // Keeps only the guid of the given key.
        this(key.getGuid());
    }

    public RecentAccessKey() {
        // Gets a fresh id for this type from IdGenerator.
        this(IdGenerator.generateId(RecentAccessType.getType()));
    }

    public static TypeHandler typeHandler() {
        // Fixed-id instance used for its TypeHandler methods, such as convertFromString.
        return new RecentAccessKey("reac0000");
    }

    /**
     * Returns the object type for this ObjectKey
     *
     * @return ObjectType instance representing the type of this ObjectKey
     */
    public ObjectType getObjectType() {
        return RecentAccessType.getType();
    }

    /**
     * Perform object conversion from a String input
     *
     * @param param String object to be converted
     * @return ObjectKey the new RecentAccessKey generated from the String <i>param</i>
     */
    public Object convertFromString(String param) {
        return new RecentAccessKey(param);
    }
}
