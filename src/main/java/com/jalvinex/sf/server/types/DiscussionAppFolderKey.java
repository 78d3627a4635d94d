package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class DiscussionAppFolderKey
    extends FolderKey 
{
    public DiscussionAppFolderKey(String guid)
    {
        super( guid );
    }


    public DiscussionAppFolderKey(SfKey key)
    {
        this( key.getGuid() );
    }


    public DiscussionAppFolderKey()
    {
        // New ids come from IdGenerator for DiscussionAppFolderType.
        this( IdGenerator.generateId( DiscussionAppFolderType.getType() ) );
    }


    /**
     * Returns a proxy type handler.
     * @return A proxy type handler.
     */
    public static TypeHandler typeHandler()
    {
        // The guid uses the full "DiscussionApp" prefix from the type; this instance serves only
        // as the TypeHandler.
        return new DiscussionAppFolderKey( "DiscussionApp0000" );
    }


    /**
     * Returns the ObjectType for this Id.
     * @return The ObjectType for this Id.
     */
    public ObjectType getObjectType() 
    {
        return DiscussionAppFolderType.getType();
    }


    public Object convertFromString( String string )
    {
        return new DiscussionAppFolderKey( string );
    }
}
