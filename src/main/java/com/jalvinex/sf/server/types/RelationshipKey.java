package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Key for Relationship objects. Its type is always the RelationshipType singleton.
 */
public class RelationshipKey extends ObjectKey {

    public RelationshipKey(String id) {
        super(id);
    }

    public RelationshipKey(SfKey key) {
        // Keeps only the guid of the given key.
        this(key.getGuid());
    }

    public RelationshipKey() {
        // Gets a fresh id for this type from IdGenerator.
        this(IdGenerator.generateId(RelationshipType.getType()));
    }

    public static TypeHandler typeHandler() {
        // Fixed-id instance used for its TypeHandler methods, such as convertFromString.
        return new RelationshipKey("reln0000");
    }

    /**
     * Returns the object type for this ObjectKey
     *
     * @return ObjectType instance representing the type of this ObjectKey
     */
    public ObjectType getObjectType() {
        return RelationshipType.getType();
    }

    /**
     * Perform object conversion from a String input
     *
     * @param param String object to be converted
     * @return ObjectKey the new RelationshipKey generated from the String <i>param</i>
     */
    public Object convertFromString(String param) {
        return new RelationshipKey(param);
    }
}
