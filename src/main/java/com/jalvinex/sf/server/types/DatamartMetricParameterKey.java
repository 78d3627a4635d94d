/*
 * Keys for datamart metric parameter objects, each holding one guid and always reporting the
 * shared DatamartMetricParameterType instance as its type. Keys are built from a stored guid,
 * copied from another key, or given a new id generated for the parameter type. The fixed-id
 * instance from typeHandler converts strings back into keys.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Key of a datamart metric parameter.
 */
public class DatamartMetricParameterKey extends ObjectKey
{
    public DatamartMetricParameterKey(String guid)
    {
        super(guid);
    }

    /**
     * Copies only the guid of key.
     */
    public DatamartMetricParameterKey(SfKey key)
    {
        this(key.getGuid());
    }

    /**
     * Creates a key with a newly generated id.
     */
    public DatamartMetricParameterKey()
    {
        this(IdGenerator.generateId(DatamartMetricParameterType.getType()));
    }

    /**
     * Returns an instance with the fixed id "dmmp" + "0000" that serves as the TypeHandler.
     */
    public static TypeHandler typeHandler()
    {
        return new DatamartMetricParameterKey("dmmp0000");
    }

    public ObjectType getObjectType()
    {
        return DatamartMetricParameterType.getType();
    }

    public Object convertFromString(String string)
    {
        // The string is wrapped as it stands, so a guid of another type's prefix still yields a
        // parameter key.
        return new DatamartMetricParameterKey(string);
    }
}
