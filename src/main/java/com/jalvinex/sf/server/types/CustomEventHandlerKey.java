/*
 * Key for custom event handler objects, built from a guid, copied from another key's guid, or
 * generated by IdGenerator for CustomEventHandlerType. getObjectType and convertFromString tie
 * each key back to that type's shared instance.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Key of a custom event handler.
 */
public class CustomEventHandlerKey extends ObjectKey
{
    public CustomEventHandlerKey(String guid)
    {
        super(guid);
    }

    /**
     * Copies only the guid of key.
     */
    public CustomEventHandlerKey(SfKey key)
    {
        // A null key throws NullPointerException here, before any superclass constructor runs.
        this(key.getGuid());
    }

    /**
     * Creates a key with a newly generated id.
     */
    public CustomEventHandlerKey()
    {
        this(IdGenerator.generateId(CustomEventHandlerType.getType()));
    }

    /**
     * Returns an instance with the fixed id "evhd" + "0000" that serves as the TypeHandler.
     */
    public static TypeHandler typeHandler()
    {
        // Uses CustomEventHandlerType's prefix "evhd"; a new instance is returned per call.
        return new CustomEventHandlerKey("evhd0000");
    }

    public ObjectType getObjectType()
    {
        return CustomEventHandlerType.getType();
    }

    public Object convertFromString(String string)
    {
        return new CustomEventHandlerKey(string);
    }
}
