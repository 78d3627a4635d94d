/*
 * Describes planning application folders in the "Planning" application as one shared folder type
 * whose keys are PlanningAppFolderKey, whose ids start with "PlanningApp" and whose contents are
 * planning folders. Two nested categories build the admin operations, rank and admin, and a delete
 * operation against that instance, and a static map indexes them as "category.name" for
 * findOperationByName. Declaration order matters: smType is built before the categories read it,
 * and the map is filled only after both category constants exist.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.OperationCategory;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class PlanningAppFolderType
  extends FolderType
  implements Serializable
{
  //~ Static
  // ---------------------------------------------------------------

  private static ObjectType smType = new PlanningAppFolderType(  );


  // Operation Categories
  //----------------------------------------
  public static final AdminCategory CATEGORY_ADMIN = new AdminCategory(  );

  /**
   * getName matches the "admin" string passed to both of its Operations, and that string leads
   * their map keys.
   */
  public static final class AdminCategory extends OperationCategory
  {
    public final String getName(  )
    {
      return "admin";
    }

    public final ObjectType getObjectType(  )
    {
      return smType;
    }

    public final Operation RANK = new Operation( smType, "admin", "rank",
        "Planning Rank", "Ability to rank artifacts in planning folders" );
    public final Operation ADMIN = new Operation( smType, "admin", "admin",
        "Planning Administration", "Planning administration." );

    public final Operation[] getOperationArray(  )
    {
      // Returns a new two-element array on each call, rank first, then admin.
      return new Operation[] { RANK, ADMIN };
    }
  }

  public static final DeleteCategory CATEGORY_DELETE = new DeleteCategory(  );

  public static final class DeleteCategory extends OperationCategory
  {
    public final String getName(  )
    {
      return "delete";
    }

    public final ObjectType getObjectType(  )
    {
      return smType;
    }

    /**
     * The operation name here is "delete" too, so its map key is "delete.delete".
     */
    public final Operation DELETE = new Operation( smType, "delete", "delete",
        "Delete Planning Folder", "Delete a planning folder" );

    public final Operation[] getOperationArray(  )
    {
      return new Operation[] { DELETE };
    }
  }

  //~ Constructors
  // -----------------------------------------------------------

  private PlanningAppFolderType(  )
  {
    super( "Planning", "PlanningAppFolder" );
  }

  protected PlanningAppFolderType( String applicationName,
    String objectTypeName )
  {
    super( applicationName, objectTypeName );
  }

  //~ Methods
  // ------------------------------------------------------------

  public static ObjectType getType(  )
  {
    return smType;
  }

  public String getPrefix(  )
  {
    return "PlanningApp";
  }

  public Class getKeyClass(  )
  {
    return PlanningAppFolderKey.class;
  }

  private static HashMap mOperationMap = new HashMap(  );
  /**
   * Keys repeat the category and operation names given to each Operation; an operation added to a
   * category but not here cannot be found by name.
   */
  static
  {
    mOperationMap.put( "admin.rank", CATEGORY_ADMIN.RANK );
    mOperationMap.put( "admin.admin", CATEGORY_ADMIN.ADMIN );
    mOperationMap.put( "delete.delete", CATEGORY_DELETE.DELETE );
  }

  public Operation findOperationByName( String operationName )
    throws NoSuchOperationException
  {
    // For example "admin.rank" returns CATEGORY_ADMIN.RANK, while "rank" or "delete.deletePage" is
    // missing and throws NoSuchOperationException naming this type.
    Operation operation = (Operation) mOperationMap.get( operationName );

    if ( operation == null )
    {
      throw new NoSuchOperationException( operationName, getType(  ) );
    }
    else
    {
      return operation;
    }
  }

  public ObjectType getContainedType(  )
  {
    // This folder's contents are of type PlanningFolderType.
    return PlanningFolderType.getType(  );
  }

  public AbstractFields getFields(  )
  {
    try
    {
      // Loaded by name on each call; a class not found gives null, other reflective failures
      // become SfSystemException.
      return (AbstractFields) Class.forName( 
        "com.jalvinex.sf.server.fields.planning.PlanningAppFolderFields" )
        .newInstance(  );
    }
    catch ( InstantiationException e )
    {
      throw new SfSystemException( e );
    }
    catch ( IllegalAccessException e )
    {
      throw new SfSystemException( e );
    }
    catch ( java.lang.ClassNotFoundException e )
    {
      // Do nothing
    }
    return null;
  }

}
