/*
 * Keys for datamart metric objects, each wrapping one guid whose object type is always the shared
 * DatamartMetricType instance. A key is built from a stored guid, copied from another key's guid,
 * or given a fresh id from IdGenerator for the metric type. The instance returned by typeHandler
 * also acts as the converter that rebuilds keys from their string form.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Key of a datamart metric.
 */
public class DatamartMetricKey extends ObjectKey
{
    public DatamartMetricKey(String guid)
    {
        super(guid);
    }

    /**
     * Copies only the guid of key.
     */
    public DatamartMetricKey(SfKey key)
    {
        this(key.getGuid());
    }

    /**
     * Creates a key with a newly generated id.
     */
    public DatamartMetricKey()
    {
        this(IdGenerator.generateId(DatamartMetricType.getType()));
    }

    /**
     * Returns an instance with the fixed id "dmmt" + "0000" that serves as the TypeHandler.
     */
    public static TypeHandler typeHandler()
    {
        return new DatamartMetricKey("dmmt0000");
    }

    public ObjectType getObjectType()
    {
        return DatamartMetricType.getType();
    }

    public Object convertFromString(String string)
    {
        // Any string, null included, is wrapped as a guid without checking its prefix.
        return new DatamartMetricKey(string);
    }
}
