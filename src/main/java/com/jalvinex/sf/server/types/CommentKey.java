/*
 * Key for comment objects. It is built from a guid, copied from another key's guid, or generated
 * by IdGenerator for CommentType. getObjectType and convertFromString tie each key back to that
 * type's shared instance.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Key of a comment.
 */
public class CommentKey extends ObjectKey
{
    public CommentKey(String guid)
    {
        super(guid);
    }

    /**
     * Copies only the guid of key.
     */
    public CommentKey(SfKey key)
    {
        // A null key throws NullPointerException when getGuid is called, before the superclass
        // constructor runs.
        this(key.getGuid());
    }

    /**
     * Creates a key with a newly generated id.
     */
    public CommentKey()
    {
        this(IdGenerator.generateId(CommentType.getType()));
    }

    /**
     * Returns an instance with the fixed id "cmnt" + "0000" that serves as the TypeHandler.
     */
    public static TypeHandler typeHandler()
    {
        // The id matches CommentType's prefix, and each call returns a new instance.
        return new CommentKey("cmnt0000");
    }

    public ObjectType getObjectType()
    {
        return CommentType.getType();
    }

    public Object convertFromString(String string)
    {
        return new CommentKey(string);
    }
}
