package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class DatamartReportKey
    extends ObjectKey 
{
    public DatamartReportKey(String guid)
    {
        super( guid );
    }


    public DatamartReportKey(SfKey key)
    {
        this( key.getGuid() );
    }


    public DatamartReportKey()
    {
        // New ids come from IdGenerator for DatamartReportType, unlike the property keys, which
        // use GuidGenerator.
        this( IdGenerator.generateId( DatamartReportType.getType() ) );
    }


    /**
     * Returns a proxy type handler.
     * @return A proxy type handler.
     */
    public static TypeHandler typeHandler()
    {
        // The "dmrt0000" guid matches the type's prefix; this instance serves only as the
        // TypeHandler.
        return new DatamartReportKey( "dmrt0000" );
    }


    /**
     * Returns the ObjectType for this Id.
     * @return The ObjectType for this Id.
     */
    public ObjectType getObjectType() 
    {
        return DatamartReportType.getType();
    }


    public Object convertFromString( String string )
    {
        return new DatamartReportKey( string );
    }
}
