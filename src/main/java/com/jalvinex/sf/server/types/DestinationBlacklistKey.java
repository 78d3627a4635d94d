package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class DestinationBlacklistKey
    extends ObjectKey 
{
    public DestinationBlacklistKey(String guid)
    {
        super( guid );
    }


    public DestinationBlacklistKey(SfKey key)
    {
        this( key.getGuid() );
    }


    public DestinationBlacklistKey()
    {
        // New ids come from IdGenerator for DestinationBlacklistType.
        this( IdGenerator.generateId( DestinationBlacklistType.getType() ) );
    }


    /**
     * Returns a proxy type handler.
     * @return A proxy type handler.
     */
    public static TypeHandler typeHandler()
    {
        // The "blst0000" guid matches the type's prefix; this instance serves only as the
        // TypeHandler.
        return new DestinationBlacklistKey( "blst0000" );
    }


    /**
     * Returns the ObjectType for this Id.
     * @return The ObjectType for this Id.
     */
    public ObjectType getObjectType() 
    {
        return DestinationBlacklistType.getType();
    }


    public Object convertFromString( String string )
    {
        return new DestinationBlacklistKey( string );
    }
}
