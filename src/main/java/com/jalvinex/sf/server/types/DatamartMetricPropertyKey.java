package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.util.GuidGenerator;

/**
 * Key for DatamartMetricProperty objects. Fresh keys use GuidGenerator rather than IdGenerator.
 */
public class DatamartMetricPropertyKey
    extends ObjectKey
{
    public DatamartMetricPropertyKey(String guid)
    {
        super( guid );
    }


    public DatamartMetricPropertyKey(SfKey key)
    {
        this( key.getGuid() );
    }


    public DatamartMetricPropertyKey()
    {
        this( GuidGenerator.newGuid( DatamartMetricPropertyType.getType().getPrefix() ) );
    }


    /**
     * Returns a proxy type handler.
     * @return A proxy type handler.
     */
    public static TypeHandler typeHandler()
    {
        // The "dmmy0000" guid matches the type's prefix; this instance serves only as the
        // TypeHandler.
        return new DatamartMetricPropertyKey( "dmmy0000" );
    }


    /**
     * Returns the ObjectType for this Id.
     * @return The ObjectType for this Id.
     */
    public ObjectType getObjectType()
    {
        return DatamartMetricPropertyType.getType();
    }


    public Object convertFromString(String string)
    {
        return new DatamartMetricPropertyKey(string);
    }
}
