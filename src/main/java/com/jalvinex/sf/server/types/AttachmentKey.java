/*
 * Key for AttachmentType objects, built on ObjectKey from a given guid, from another SfKey's guid,
 * or newly generated through IdGenerator for the type.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class AttachmentKey extends ObjectKey
{

    public AttachmentKey(String guid)
    {
        super(guid);
    }

    public static TypeHandler typeHandler()
    {
        // Gives "atch0000".
        return new AttachmentKey(AttachmentType.getType().getPrefix() + "0000");
    }

    public AttachmentKey(SfKey key)
    {
        this(key.getGuid());
    }

    public ObjectType getObjectType()
    {
        return AttachmentType.getType();
    }

    public Object convertFromString(String key)
    {
        // Takes the string as given, with no check here.
        return new AttachmentKey(key);
    }

    public AttachmentKey()
    {
        this(IdGenerator.generateId(AttachmentType.getType()));
    }

}
