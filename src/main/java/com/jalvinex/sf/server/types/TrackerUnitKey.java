package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Represents the TrackerUnit object type
 */
public class TrackerUnitKey
    extends ObjectKey
{
    //constructor
    public TrackerUnitKey(String id)
    {
        super(id);
    }

    //generated constructor
    public TrackerUnitKey(SfKey key)
    {
        // Copies only the guid of the given key; a null key throws NullPointerException.
        this(key.getGuid());
    }

    public TrackerUnitKey()
    {
        this(IdGenerator.generateId(TrackerUnitType.getType()));
    }

    //used for converting xml to id
    public static TypeHandler typeHandler()
    {
        // convertFromString never reads this fixed id; it builds a new key from its argument.
        return new TrackerUnitKey("tknt0000");
    }

    public ObjectType getObjectType()
    {
        return TrackerUnitType.getType();
    }

    //needed to convert xml to id
    public Object convertFromString(String value)
    {
        return new TrackerUnitKey(value);
    }
}
