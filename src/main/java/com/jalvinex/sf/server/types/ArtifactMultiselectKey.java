/*
 * Key for ArtifactMultiselectType objects, built on ObjectKey rather than ItemKey. Unlike the
 * other keys here, a fresh one gets its id from GuidGenerator with the "mval" prefix instead of
 * IdGenerator.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.util.GuidGenerator;

public class ArtifactMultiselectKey extends ObjectKey
{

    public ArtifactMultiselectKey(String guid)
    {
        super(guid);
    }

    public static TypeHandler typeHandler()
    {
        // Gives "mval0000".
        return new ArtifactMultiselectKey(ArtifactMultiselectType.getType().getPrefix() + "0000");
    }

    public ArtifactMultiselectKey(SfKey key)
    {
        this(key.getGuid());
    }

    public ObjectType getObjectType()
    {
        return ArtifactMultiselectType.getType();
    }

    public Object convertFromString(String key)
    {
        // Takes the string as given, with no check here.
        return new ArtifactMultiselectKey(key);
    }

    public ArtifactMultiselectKey()
    {
        this(GuidGenerator.newGuid(ArtifactMultiselectType.getType().getPrefix()));
    }

}
