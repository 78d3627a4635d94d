/*
 * Key for pluggable component parameter values, built from a given id, from another key's guid,
 * or, with no argument, from an id that IdGenerator makes for
 * PluggableComponentParameterValueType.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class PluggableComponentParameterValueKey
  extends ObjectKey
{
  //~ Constructors
  // -----------------------------------------------------------

  public PluggableComponentParameterValueKey( String id )
  {
    super( id );
  }

  public PluggableComponentParameterValueKey( SfKey key )
  {
    // Only the guid is taken from the given key, so any key's id can be reused as a parameter
    // value key.
    this( key.getGuid(  ) );
  }

  public PluggableComponentParameterValueKey(  )
  {
    this( IdGenerator.generateId( 
        PluggableComponentParameterValueType.getType(  ) ) );
  }

  //~ Methods
  // ------------------------------------------------------------

  public static TypeHandler typeHandler(  )
  {
    // Uses a fixed id that starts with the type's "pavl" prefix, so IdGenerator is not called.
    return new PluggableComponentParameterValueKey( "pavl0000" );
  }

  public ObjectType getObjectType(  )
  {
    return PluggableComponentParameterValueType.getType(  );
  }

  public Object convertFromString( String value )
  {
    // Wraps the string as given, with no check on its "pavl" prefix or length.
    return new PluggableComponentParameterValueKey( value );
  }

}
