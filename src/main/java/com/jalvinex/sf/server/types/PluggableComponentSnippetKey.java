/*
 * Key for pluggable component snippets, built from a given id, from another key's guid, or, with
 * no argument, from an id that IdGenerator makes for PluggableComponentSnippetType.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class PluggableComponentSnippetKey
  extends ObjectKey
{
  //~ Constructors
  // -----------------------------------------------------------

  public PluggableComponentSnippetKey( String id )
  {
    super( id );
  }

  public PluggableComponentSnippetKey( SfKey key )
  {
    // Copies only the guid, so the new key keeps that id but reports the snippet type.
    this( key.getGuid(  ) );
  }

  public PluggableComponentSnippetKey(  )
  {
    this( IdGenerator.generateId( PluggableComponentSnippetType.getType(  ) ) );
  }

  //~ Methods
  // ------------------------------------------------------------

  public static TypeHandler typeHandler(  )
  {
    // Uses a fixed id that starts with the type's "plcs" prefix, so IdGenerator is not called.
    return new PluggableComponentSnippetKey( "plcs0000" );
  }

  public ObjectType getObjectType(  )
  {
    return PluggableComponentSnippetType.getType(  );
  }

  public Object convertFromString( String value )
  {
    return new PluggableComponentSnippetKey( value );
  }

}
