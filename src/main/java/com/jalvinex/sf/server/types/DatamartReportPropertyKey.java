package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.util.GuidGenerator;

/**
 * Key for DatamartReportProperty objects. Fresh keys use GuidGenerator rather than IdGenerator.
 */
public class DatamartReportPropertyKey
    extends ObjectKey
{
    public DatamartReportPropertyKey(String guid)
    {
        super( guid );
    }


    public DatamartReportPropertyKey(SfKey key)
    {
        this( key.getGuid() );
    }


    public DatamartReportPropertyKey()
    {
        this( GuidGenerator.newGuid( DatamartReportPropertyType.getType().getPrefix() ) );
    }


    /**
     * Returns a proxy type handler.
     * @return A proxy type handler.
     */
    public static TypeHandler typeHandler()
    {
        // The "dmry0000" guid matches the type's prefix; this instance serves only as the
        // TypeHandler.
        return new DatamartReportPropertyKey( "dmry0000" );
    }


    /**
     * Returns the ObjectType for this Id.
     * @return The ObjectType for this Id.
     */
    public ObjectType getObjectType()
    {
        return DatamartReportPropertyType.getType();
    }


    public Object convertFromString(String string)
    {
        return new DatamartReportPropertyKey(string);
    }
}
