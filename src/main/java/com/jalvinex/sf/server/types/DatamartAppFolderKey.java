/*
 * Key for datamart application folders, extending FolderKey. It is built from a guid, copied from
 * another key's guid, or generated by IdGenerator for DatamartAppFolderType. Its object type and
 * string conversion always refer back to that type's shared instance.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Key of a datamart application folder.
 */
public class DatamartAppFolderKey extends FolderKey
{
    public DatamartAppFolderKey(String guid)
    {
        super(guid);
    }

    /**
     * Copies only the guid of key.
     */
    public DatamartAppFolderKey(SfKey key)
    {
        // A null key throws NullPointerException from getGuid before delegation.
        this(key.getGuid());
    }

    /**
     * Creates a key with a newly generated id.
     */
    public DatamartAppFolderKey()
    {
        this(IdGenerator.generateId(DatamartAppFolderType.getType()));
    }

    /**
     * Returns an instance with the fixed id "dmaf" + "0000" that serves as the TypeHandler.
     */
    public static TypeHandler typeHandler()
    {
        // The id begins with DatamartAppFolderType's prefix "dmaf"; each call builds a fresh
        // instance.
        return new DatamartAppFolderKey("dmaf0000");
    }

    public ObjectType getObjectType()
    {
        return DatamartAppFolderType.getType();
    }

    public Object convertFromString(String string)
    {
        return new DatamartAppFolderKey(string);
    }
}
