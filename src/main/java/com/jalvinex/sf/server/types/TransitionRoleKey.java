package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.util.GuidGenerator;

/**
 * Represents the TransitionRole object type
 */
public class TransitionRoleKey
    extends ObjectKey
{
    //constructor
    public TransitionRoleKey(String id)
    {
        super(id);
    }

    //generated constructor
    public TransitionRoleKey(SfKey key)
    {
        // Copies only the guid of the given key; a null key throws NullPointerException.
        this(key.getGuid());
    }

    public TransitionRoleKey()
    {
        // Each call makes a new guid from TransitionRoleType's prefix, "trnr", which loads that
        // type first.
        this(GuidGenerator.newGuid(TransitionRoleType.getType().getPrefix()));
    }

    //used for converting xml to id
    public static TypeHandler typeHandler()
    {
        // convertFromString never reads this fixed id; it builds a new key from its argument.
        return new TransitionRoleKey("trnr0000");
    }

    public ObjectType getObjectType()
    {
        return TransitionRoleType.getType();
    }

    //needed to convert xml to id
    public Object convertFromString(String value)
    {
        return new TransitionRoleKey(value);
    }
}
