package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.util.GuidGenerator;

/**
 * Represents the TransitionRequiredField object type
 */
public class TransitionRequiredFieldKey
    extends ObjectKey
{
    //constructor
    public TransitionRequiredFieldKey(String id)
    {
        super(id);
    }

    //generated constructor
    public TransitionRequiredFieldKey(SfKey key)
    {
        // Copies only the guid of the given key; a null key throws NullPointerException.
        this(key.getGuid());
    }

    public TransitionRequiredFieldKey()
    {
        // Each call makes a new guid from TransitionRequiredFieldType's prefix, "trnf", which
        // loads that type first.
        this(GuidGenerator.newGuid(TransitionRequiredFieldType.getType().getPrefix()));
    }

    //used for converting xml to id
    public static TypeHandler typeHandler()
    {
        // convertFromString never reads this fixed id; it builds a new key from its argument.
        return new TransitionRequiredFieldKey("trnf0000");
    }

    public ObjectType getObjectType()
    {
        return TransitionRequiredFieldType.getType();
    }

    //needed to convert xml to id
    public Object convertFromString(String value)
    {
        return new TransitionRequiredFieldKey(value);
    }
}
