/*
 * Key for properties of datamart drill-downs, built from a guid, copied from another key's guid,
 * or generated by IdGenerator for DatamartDrillDownPropertyType. Its type handler, object type and
 * string conversion all point to that type's shared instance.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Key of a datamart drill-down property.
 */
public class DatamartDrillDownPropertyKey extends ObjectKey
{
    public DatamartDrillDownPropertyKey(String guid)
    {
        super(guid);
    }

    /**
     * Copies only the guid of key.
     */
    public DatamartDrillDownPropertyKey(SfKey key)
    {
        // A null key throws NullPointerException from getGuid, before any superclass constructor
        // runs.
        this(key.getGuid());
    }

    /**
     * Creates a key with a newly generated id.
     */
    public DatamartDrillDownPropertyKey()
    {
        this(IdGenerator.generateId(DatamartDrillDownPropertyType.getType()));
    }

    /**
     * Returns an instance with the fixed id "dmdp" + "0000" that serves as the TypeHandler.
     */
    public static TypeHandler typeHandler()
    {
        // The id uses DatamartDrillDownPropertyType's prefix "dmdp"; a fresh instance is returned
        // each call.
        return new DatamartDrillDownPropertyKey("dmdp0000");
    }

    public ObjectType getObjectType()
    {
        return DatamartDrillDownPropertyType.getType();
    }

    public Object convertFromString(String string)
    {
        return new DatamartDrillDownPropertyKey(string);
    }
}
