/*
 * Key for AuthorizedKeysType objects, built on ObjectKey from a given guid, from another SfKey's
 * guid, or newly generated through IdGenerator for the type.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class AuthorizedKeysKey extends ObjectKey
{

    public AuthorizedKeysKey(String guid)
    {
        super(guid);
    }

    public static TypeHandler typeHandler()
    {
        // Gives "akys0000".
        return new AuthorizedKeysKey(AuthorizedKeysType.getType().getPrefix() + "0000");
    }

    public AuthorizedKeysKey(SfKey key)
    {
        this(key.getGuid());
    }

    public ObjectType getObjectType()
    {
        return AuthorizedKeysType.getType();
    }

    public Object convertFromString(String key)
    {
        // Takes the string as given, with no check here.
        return new AuthorizedKeysKey(key);
    }

    public AuthorizedKeysKey()
    {
        this(IdGenerator.generateId(AuthorizedKeysType.getType()));
    }

}
