package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Release key that extends FolderKey, so a release can be passed where a folder key is expected.
 */
public class ReleaseKey extends FolderKey {

    public ReleaseKey(String id) {
        super(id);
    }

    public ReleaseKey(SfKey key) {
        this(key.getGuid());
    }

    public ReleaseKey() {
        // Gets a fresh id for this type from IdGenerator.
        this(IdGenerator.generateId(ReleaseType.getType()));
    }

    public static TypeHandler typeHandler() {
        // Fixed-id instance for TypeHandler use. Its id starts with the three-letter prefix "rel".
        return new ReleaseKey("rel0000");
    }

    /**
     * Returns the object type for this ObjectKey
     *
     * @return ObjectType instance representing the type of this ObjectKey
     */
    public ObjectType getObjectType() {
        return ReleaseType.getType();
    }

    /**
     * Perform object conversion from a String input
     *
     * @param param String object to be converted
     * @return ObjectKey the new ReleaseKey generated from the String <i>param</i>
     */
    public Object convertFromString(String param) {
        return new ReleaseKey(param);
    }
}
