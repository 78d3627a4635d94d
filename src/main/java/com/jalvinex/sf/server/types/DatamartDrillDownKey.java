/*
 * Key for datamart drill-downs, built from a guid, copied from another key's guid, or generated by
 * IdGenerator for DatamartDrillDownType. getObjectType and convertFromString both lead back to
 * that type's single shared instance.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Key of a datamart drill-down.
 */
public class DatamartDrillDownKey extends ObjectKey
{
    public DatamartDrillDownKey(String guid)
    {
        super(guid);
    }

    /**
     * Copies only the guid of key.
     */
    public DatamartDrillDownKey(SfKey key)
    {
        // A null key throws NullPointerException from getGuid before delegating.
        this(key.getGuid());
    }

    /**
     * Creates a key with a newly generated id.
     */
    public DatamartDrillDownKey()
    {
        this(IdGenerator.generateId(DatamartDrillDownType.getType()));
    }

    /**
     * Returns an instance with the fixed id "dmdd" + "0000" that serves as the TypeHandler.
     */
    public static TypeHandler typeHandler()
    {
        // The id starts with DatamartDrillDownType's prefix "dmdd", and each call creates a new
        // key.
        return new DatamartDrillDownKey("dmdd0000");
    }

    public ObjectType getObjectType()
    {
        return DatamartDrillDownType.getType();
    }

    public Object convertFromString(String string)
    {
        return new DatamartDrillDownKey(string);
    }
}
