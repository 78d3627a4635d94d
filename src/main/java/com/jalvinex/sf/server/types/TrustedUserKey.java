package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Represents the TrustedUser object type
 */
public class TrustedUserKey
    extends ObjectKey
{
    //constructor
    public TrustedUserKey(String id)
    {
        super(id);
    }

    //generated constructor
    public TrustedUserKey(SfKey key)
    {
        // Copies only the guid of the given key; a null key throws NullPointerException.
        this(key.getGuid());
    }

    public TrustedUserKey()
    {
        // Each call generates a new id for TrustedUserType, which loads that type first.
        this(IdGenerator.generateId(TrustedUserType.getType()));
    }

    //used for converting xml to id
    public static TypeHandler typeHandler()
    {
        // convertFromString never reads this fixed id; it builds a new key from its argument.
        return new TrustedUserKey("trust0000");
    }

    public ObjectType getObjectType()
    {
        return TrustedUserType.getType();
    }

    //needed to convert xml to id
    public Object convertFromString(String value)
    {
        return new TrustedUserKey(value);
    }
}
