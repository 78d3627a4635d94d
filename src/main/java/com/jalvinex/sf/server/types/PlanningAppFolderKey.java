/*
 * Folder key for planning application folders, built from a given id, from another key's guid, or,
 * with no argument, from an id that IdGenerator makes for PlanningAppFolderType.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class PlanningAppFolderKey
  extends FolderKey
{
  //~ Constructors
  // -----------------------------------------------------------

  public PlanningAppFolderKey( String id )
  {
    super( id );
  }

  public PlanningAppFolderKey( SfKey key )
  {
    this( key.getGuid(  ) );
  }

  public PlanningAppFolderKey(  )
  {
    this( IdGenerator.generateId( PlanningAppFolderType.getType(  ) ) );
  }

  //~ Methods
  // ------------------------------------------------------------

  public static TypeHandler typeHandler(  )
  {
    // Uses a fixed id that starts with the type's "PlanningApp" prefix, so IdGenerator is not
    // called.
    return new PlanningAppFolderKey( "PlanningApp0000" );
  }

  public ObjectType getObjectType(  )
  {
    return PlanningAppFolderType.getType(  );
  }

  public Object convertFromString( String value )
  {
    return new PlanningAppFolderKey( value );
  }

}
