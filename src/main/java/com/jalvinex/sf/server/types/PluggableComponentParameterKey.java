/*
 * Key for pluggable component parameters, built from a given id, from another key's guid, or, with
 * no argument, from an id that IdGenerator makes for PluggableComponentParameterType.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class PluggableComponentParameterKey
  extends ObjectKey
{
  //~ Constructors
  // -----------------------------------------------------------

  public PluggableComponentParameterKey( String id )
  {
    super( id );
  }

  public PluggableComponentParameterKey( SfKey key )
  {
    this( key.getGuid(  ) );
  }

  public PluggableComponentParameterKey(  )
  {
    this( IdGenerator.generateId( PluggableComponentParameterType.getType(  ) ) );
  }

  //~ Methods
  // ------------------------------------------------------------

  public static TypeHandler typeHandler(  )
  {
    // Uses a fixed id that starts with the type's "para" prefix, so IdGenerator is not called.
    return new PluggableComponentParameterKey( "para0000" );
  }

  public ObjectType getObjectType(  )
  {
    return PluggableComponentParameterType.getType(  );
  }

  public Object convertFromString( String value )
  {
    // The string is wrapped as given; its prefix is not checked against "para".
    return new PluggableComponentParameterKey( value );
  }

}
