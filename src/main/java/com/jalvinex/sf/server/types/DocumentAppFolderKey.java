package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class DocumentAppFolderKey
    extends FolderKey 
{
    public DocumentAppFolderKey(String guid)
    {
        super( guid );
    }


    public DocumentAppFolderKey(SfKey key)
    {
        this( key.getGuid() );
    }


    public DocumentAppFolderKey()
    {
        // New ids come from IdGenerator for DocumentAppFolderType.
        this( IdGenerator.generateId( DocumentAppFolderType.getType() ) );
    }


    /**
     * Returns a proxy type handler.
     * @return A proxy type handler.
     */
    public static TypeHandler typeHandler()
    {
        // The guid uses the full "DocumentApp" prefix from the type; this instance serves only as
        // the TypeHandler.
        return new DocumentAppFolderKey( "DocumentApp0000" );
    }


    /**
     * Returns the ObjectType for this Id.
     * @return The ObjectType for this Id.
     */
    public ObjectType getObjectType() 
    {
        return DocumentAppFolderType.getType();
    }


    public Object convertFromString( String string )
    {
        return new DocumentAppFolderKey( string );
    }
}
