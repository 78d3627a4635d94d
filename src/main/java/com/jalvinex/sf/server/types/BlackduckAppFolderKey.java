/*
 * Key for BlackduckAppFolderType folders, built on FolderKey from a given guid, from another
 * SfKey's guid, or from an id IdGenerator makes for the type.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class BlackduckAppFolderKey extends FolderKey
{

    public BlackduckAppFolderKey(String guid)
    {
        super(guid);
    }

    public static TypeHandler typeHandler()
    {
        // Gives "BlackduckApp0000", since this type's prefix is "BlackduckApp".
        return new BlackduckAppFolderKey(BlackduckAppFolderType.getType().getPrefix() + "0000");
    }

    public BlackduckAppFolderKey(SfKey key)
    {
        this(key.getGuid());
    }

    public ObjectType getObjectType()
    {
        return BlackduckAppFolderType.getType();
    }

    public Object convertFromString(String key)
    {
        // Takes the string as given, with no check here.
        return new BlackduckAppFolderKey(key);
    }

    public BlackduckAppFolderKey()
    {
        this(IdGenerator.generateId(BlackduckAppFolderType.getType()));
    }

}
