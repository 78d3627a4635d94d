/*
 * Key for commit objects, extending ItemKey. It is built from a guid, copied from another key, or
 * generated by IdGenerator for CommitType. Its type handler and conversions all point back to
 * CommitType's shared instance.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Key of a commit.
 */
public class CommitKey extends ItemKey
{
    public CommitKey(String guid)
    {
        super(guid);
    }

    /**
     * Copies only the guid of key.
     */
    public CommitKey(SfKey key)
    {
        // A null key throws NullPointerException here, since getGuid is called before delegating.
        this(key.getGuid());
    }

    /**
     * Creates a key with a newly generated id.
     */
    public CommitKey()
    {
        this(IdGenerator.generateId(CommitType.getType()));
    }

    /**
     * Returns an instance with the fixed id "cmmt" + "0000" that serves as the TypeHandler.
     */
    public static TypeHandler typeHandler()
    {
        // The id starts with CommitType's prefix "cmmt", and each call returns a new instance.
        return new CommitKey("cmmt0000");
    }

    public ObjectType getObjectType()
    {
        return CommitType.getType();
    }

    public Object convertFromString(String string)
    {
        return new CommitKey(string);
    }
}
