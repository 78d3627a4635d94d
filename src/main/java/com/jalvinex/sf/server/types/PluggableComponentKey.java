/*
 * Key for pluggable components, built from a given id, from another key's guid, or, with no
 * argument, from an id that IdGenerator makes for PluggableComponentType.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class PluggableComponentKey
  extends ObjectKey
{
  //~ Constructors
  // -----------------------------------------------------------

  public PluggableComponentKey( String id )
  {
    super( id );
  }

  public PluggableComponentKey( SfKey key )
  {
    // Only the guid is copied from the given key, so the new key keeps that id but reports
    // PluggableComponentType as its type.
    this( key.getGuid(  ) );
  }

  public PluggableComponentKey(  )
  {
    this( IdGenerator.generateId( PluggableComponentType.getType(  ) ) );
  }

  //~ Methods
  // ------------------------------------------------------------

  public static TypeHandler typeHandler(  )
  {
    // Returns a key with a fixed id instead of one from IdGenerator.
    return new PluggableComponentKey( "plug0000" );
  }

  public ObjectType getObjectType(  )
  {
    return PluggableComponentType.getType(  );
  }

  public Object convertFromString( String value )
  {
    return new PluggableComponentKey( value );
  }

}
