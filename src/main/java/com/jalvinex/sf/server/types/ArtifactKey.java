/*
 * Key for ArtifactType items, built from a given guid, copied from another SfKey's guid, or
 * generated through IdGenerator for the type.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class ArtifactKey extends ItemKey
{

    public ArtifactKey(String guid)
    {
        super(guid);
    }

    public static TypeHandler typeHandler()
    {
        // Gives "artf0000" from the type's prefix.
        return new ArtifactKey(ArtifactType.getType().getPrefix() + "0000");
    }

    public ArtifactKey(SfKey key)
    {
        this(key.getGuid());
    }

    public ObjectType getObjectType()
    {
        return ArtifactType.getType();
    }

    public Object convertFromString(String key)
    {
        // Takes the string as given, with no check here.
        return new ArtifactKey(key);
    }

    public ArtifactKey()
    {
        this(IdGenerator.generateId(ArtifactType.getType()));
    }

}
