/*
 * Key for ArtifactStatisticType objects, built on ObjectKey. It is taken from a guid, copied from
 * another SfKey's guid, or newly generated through IdGenerator for the type.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class ArtifactStatisticKey extends ObjectKey
{

    public ArtifactStatisticKey(String guid)
    {
        super(guid);
    }

    public static TypeHandler typeHandler()
    {
        // Gives "arts0000".
        return new ArtifactStatisticKey(ArtifactStatisticType.getType().getPrefix() + "0000");
    }

    public ArtifactStatisticKey(SfKey key)
    {
        this(key.getGuid());
    }

    public ObjectType getObjectType()
    {
        return ArtifactStatisticType.getType();
    }

    public Object convertFromString(String key)
    {
        // Takes the string as given, with no check here.
        return new ArtifactStatisticKey(key);
    }

    public ArtifactStatisticKey()
    {
        this(IdGenerator.generateId(ArtifactStatisticType.getType()));
    }

}
