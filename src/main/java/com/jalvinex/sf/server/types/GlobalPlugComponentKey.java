/*
 * Key for the GlobalPlugComponent type: an ObjectKey built from a string, from another key's GUID,
 * or from GuidGenerator.newGuid given the type's prefix. An instance also acts as its TypeHandler
 * and rebuilds keys from strings.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.util.GuidGenerator;

/**
 * The key of the GlobalPlugComponent object type.
 */
public class GlobalPlugComponentKey extends ObjectKey {

    public GlobalPlugComponentKey(String value) {
        super(value);
    }

    public GlobalPlugComponentKey(SfKey key) {
        this(key.getGuid());
    }

    public GlobalPlugComponentKey() {
        this(GuidGenerator.newGuid(GlobalPlugComponentType.getType().getPrefix()));
    }

    public static TypeHandler typeHandler() {
        return new GlobalPlugComponentKey("glpl0000");
    }

    public ObjectType getObjectType() {
        return GlobalPlugComponentType.getType();
    }

    public Object convertFromString(String s) {
        return new GlobalPlugComponentKey(s);
    }
}
