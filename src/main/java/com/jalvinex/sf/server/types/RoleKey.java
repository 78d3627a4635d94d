/*
 * Key for Role objects: wraps a given id string, copies the id of another SfKey, or asks
 * IdGenerator for a fresh id for RoleType, and turns strings back into RoleKey instances.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Key class for Role objects
 *
 */
public class RoleKey extends ObjectKey {

    public RoleKey(String guid) {
        super(guid);
    }

    public RoleKey(SfKey key) {
        this(key.getGuid());
    }

    public RoleKey() {
        this(IdGenerator.generateId(RoleType.getType()));
    }

    public static TypeHandler typeHandler() {
        return new RoleKey("role0000");
    }

    public ObjectType getObjectType() {
        return RoleType.getType();
    }

    public Object convertFromString(String value) {
        return new RoleKey(value);
    }
}
