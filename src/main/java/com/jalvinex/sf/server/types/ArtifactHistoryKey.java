/*
 * Key for ArtifactHistoryType items, built from a given guid, copied from another SfKey's guid, or
 * generated through IdGenerator for the type.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class ArtifactHistoryKey extends ItemKey
{

    public ArtifactHistoryKey(String guid)
    {
        super(guid);
    }

    public static TypeHandler typeHandler()
    {
        // Joins the type prefix and "0000", giving "artfhis0000".
        return new ArtifactHistoryKey(ArtifactHistoryType.getType().getPrefix() + "0000");
    }

    public ArtifactHistoryKey(SfKey key)
    {
        this(key.getGuid());
    }

    public ObjectType getObjectType()
    {
        return ArtifactHistoryType.getType();
    }

    /**
     * Wraps the string as given, with no check of its own.
     */
    public Object convertFromString(String key)
    {
        return new ArtifactHistoryKey(key);
    }

    public ArtifactHistoryKey()
    {
        this(IdGenerator.generateId(ArtifactHistoryType.getType()));
    }

}
