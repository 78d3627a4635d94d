/*
 * Key for password history records: it wraps a given id, takes over another key's guid, or, when
 * built with no argument, gets a new guid from GuidGenerator using PasswordHistoryType's "pwhs"
 * prefix.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.util.GuidGenerator;

public class PasswordHistoryKey
  extends ObjectKey
{
  //~ Constructors
  // -----------------------------------------------------------

  public PasswordHistoryKey( String id )
  {
    super( id );
  }

  public PasswordHistoryKey( SfKey key )
  {
    this( key.getGuid(  ) );
  }

  public PasswordHistoryKey(  )
  {
    this( GuidGenerator.newGuid( PasswordHistoryType.getType(  ).getPrefix(  ) ) );
  }

  //~ Methods
  // ------------------------------------------------------------

  public static TypeHandler typeHandler(  )
  {
    // Builds the key from a fixed id rather than a generated one, so GuidGenerator is not called.
    return new PasswordHistoryKey( "pwhs0000" );
  }

  public ObjectType getObjectType(  )
  {
    return PasswordHistoryType.getType(  );
  }

  public Object convertFromString( String value )
  {
    return new PasswordHistoryKey( value );
  }

}
