/*
 * Key for the GroupMembership type: an ObjectKey built from a string, from another key's GUID, or
 * from a fresh IdGenerator id for GroupMembershipType. An instance also acts as its TypeHandler,
 * rebuilding keys from their string form.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * The key of the GroupMembership object type.
 */
public class GroupMembershipKey extends ObjectKey {

    public GroupMembershipKey(String value) {
        super(value);
    }

    public GroupMembershipKey(SfKey key) {
        this(key.getGuid());
    }

    public GroupMembershipKey() {
        this(IdGenerator.generateId(GroupMembershipType.getType()));
    }

    public static TypeHandler typeHandler() {
        return new GroupMembershipKey("gpmb0000");
    }

    public ObjectType getObjectType() {
        return GroupMembershipType.getType();
    }

    public Object convertFromString(String s) {
        return new GroupMembershipKey(s);
    }
}
