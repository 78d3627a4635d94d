package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Represents a UnitTest instance.
 */
public class UnitTestKey
    extends ItemKey
{

    public UnitTestKey(String id)
    {
        super(id);
    }

    public UnitTestKey(SfKey key)
    {
        // Copies only the guid of the given key; a null key throws NullPointerException.
        this(key.getGuid());
    }

    public UnitTestKey()
    {
        // Each call generates a new id for UnitTestType, which loads that type first.
        this(IdGenerator.generateId(UnitTestType.getType()));
    }

    //used for converting xml to id
    public static TypeHandler typeHandler()
    {
        // convertFromString never reads this fixed id; it builds a new key from its argument.
        return new UnitTestKey("item0000");
    }

    public ObjectType getObjectType()
    {
        return UnitTestType.getType();
    }

    //needed to convert xml to id
    public Object convertFromString(String value)
    {
        return new UnitTestKey(value);
    }
}
