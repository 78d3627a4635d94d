package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class DocumentFolderKey
    extends FolderKey 
{
    public DocumentFolderKey(String guid)
    {
        super( guid );
    }


    public DocumentFolderKey(SfKey key)
    {
        this( key.getGuid() );
    }


    public DocumentFolderKey()
    {
        // New ids come from IdGenerator for DocumentFolderType.
        this( IdGenerator.generateId( DocumentFolderType.getType() ) );
    }


    /**
     * Returns a proxy type handler.
     * @return A proxy type handler.
     */
    public static TypeHandler typeHandler()
    {
        // Placeholder guid; the instance serves only as the TypeHandler for this key class.
        return new DocumentFolderKey( "docf0000" );
    }


    /**
     * Returns the ObjectType for this Id.
     * @return The ObjectType for this Id.
     */
    public ObjectType getObjectType() 
    {
        return DocumentFolderType.getType();
    }


    public Object convertFromString( String string )
    {
        return new DocumentFolderKey( string );
    }
}
