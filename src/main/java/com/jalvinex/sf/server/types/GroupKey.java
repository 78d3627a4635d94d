/*
 * Key for the Group type: an ObjectKey built from a string, from another key's GUID, or from a
 * fresh IdGenerator id for GroupType. An instance also acts as its TypeHandler.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * The key of the Group object type.
 */
public class GroupKey extends ObjectKey {

    public GroupKey(String value) {
        super(value);
    }

    public GroupKey(SfKey key) {
        this(key.getGuid());
    }

    public GroupKey() {
        this(IdGenerator.generateId(GroupType.getType()));
    }

    public static TypeHandler typeHandler() {
        return new GroupKey("group0000");
    }

    public ObjectType getObjectType() {
        return GroupType.getType();
    }

    public Object convertFromString(String s) {
        return new GroupKey(s);
    }
}
