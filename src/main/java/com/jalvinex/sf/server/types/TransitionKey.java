package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.util.GuidGenerator;

/**
 * Represents the Transition object type
 */
public class TransitionKey
    extends ObjectKey
{
    //constructor
    public TransitionKey(String id)
    {
        super(id);
    }

    //generated constructor
    public TransitionKey(SfKey key)
    {
        // Copies only the guid of the given key; a null key throws NullPointerException.
        this(key.getGuid());
    }

    public TransitionKey()
    {
        // Each call makes a new guid from TransitionType's prefix, "tran".
        this(GuidGenerator.newGuid(TransitionType.getType().getPrefix()));
    }

    //used for converting xml to id
    public static TypeHandler typeHandler()
    {
        // convertFromString never reads this fixed id; it builds a new key from its argument.
        return new TransitionKey("tran0000");
    }

    public ObjectType getObjectType()
    {
        return TransitionType.getType();
    }

    //needed to convert xml to id
    public Object convertFromString(String value)
    {
        return new TransitionKey(value);
    }
}
