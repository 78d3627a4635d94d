/*
 * Key for planning folders, built from a given id, from another key's guid, or, with no argument,
 * from an id that IdGenerator makes for PlanningFolderType.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class PlanningFolderKey
  extends FolderKey
{
  //~ Constructors
  // -----------------------------------------------------------

  public PlanningFolderKey( String id )
  {
    super( id );
  }

  public PlanningFolderKey( SfKey key )
  {
    // Only the guid is taken from the given key, so a key of any type becomes a planning folder
    // key with the same id.
    this( key.getGuid(  ) );
  }

  public PlanningFolderKey(  )
  {
    this( IdGenerator.generateId( PlanningFolderType.getType(  ) ) );
  }

  //~ Methods
  // ------------------------------------------------------------

  public static TypeHandler typeHandler(  )
  {
    // Uses a fixed id that starts with the type's "plan" prefix, so IdGenerator is not called.
    return new PlanningFolderKey( "plan0000" );
  }

  public ObjectType getObjectType(  )
  {
    return PlanningFolderType.getType(  );
  }

  public Object convertFromString( String value )
  {
    return new PlanningFolderKey( value );
  }

}
