package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Key class for the UnitTestFolder object.
 */
public class UnitTestFolderKey
    extends FolderKey
{
    public UnitTestFolderKey(String id)
    {
        super(id);
    }

    //generated constructor
    public UnitTestFolderKey(SfKey key)
    {
        // Copies only the guid of the given key; a null key throws NullPointerException.
        this(key.getGuid());
    }

    public UnitTestFolderKey()
    {
        // Each call generates a new id for UnitTestFolderType, which loads that type first.
        this(IdGenerator.generateId(UnitTestFolderType.getType()));
    }

    //used for converting xml to id
    public static TypeHandler typeHandler()
    {
        // convertFromString never reads this fixed id; it builds a new key from its argument.
        return new UnitTestFolderKey("utfo0000");
    }

     public ObjectType getObjectType()
    {
        return UnitTestFolderType.getType();
    }

    //needed to convert xml to id
    public Object convertFromString(String value)
    {
        return new UnitTestFolderKey(value);
    }

}
