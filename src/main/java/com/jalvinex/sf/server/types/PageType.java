/*
 * Describes the page object type as one shared instance that links pages to their key class, their
 * "page" id prefix, the type they contain and a fields class loaded by name. Four nested category
 * classes each build their operations bound to that instance, and a static map indexes those same
 * Operation objects by "category.name" so findOperationByName can turn a string into the shared
 * Operation. Static initialisers run in declaration order: smType first, then the category
 * constants, then the map, and each step reads what the step before it built.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.OperationCategory;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class PageType
  extends FolderType
  implements Serializable
{
  //~ Static
  // ---------------------------------------------------------------

  private static ObjectType smType = new PageType(  );


  // Operation Categories
  //----------------------------------------
  public static final DeleteCategory CATEGORY_DELETE = new DeleteCategory(  );

  /**
   * getName returns the same "delete" string that each of its Operations is built with, and that
   * string is also the leading part of their keys in mOperationMap.
   */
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

    public final Operation DELETE_PAGE_COMPONENT = new Operation( smType,
        "delete", "deletePageComponent", "Delete Page Component",
        "Delete an existing page component." );
    public final Operation DELETE_PAGE = new Operation( smType, "delete",
        "deletePage", "Delete Page", "Delete a Page." );

    public final Operation[] getOperationArray(  )
    {
      // A new array is built on each call, so a caller that changes it does not change what other
      // callers get.
      return new Operation[] { DELETE_PAGE_COMPONENT, DELETE_PAGE };
    }
  }

  public static final EditCategory CATEGORY_EDIT = new EditCategory(  );

  public static final class EditCategory extends OperationCategory
  {
    public final String getName(  )
    {
      return "edit";
    }

    public final ObjectType getObjectType(  )
    {
      return smType;
    }

    public final Operation EDIT_HTML = new Operation( smType, "edit",
        "editHtml", "Edit HTML Content",
        "Edit HTML content for a text component." );
    public final Operation EDIT_PAGE = new Operation( smType, "edit",
        "editPage", "Edit Page", "Edit a Page." );

    public final Operation[] getOperationArray(  )
    {
      return new Operation[] { EDIT_HTML, EDIT_PAGE };
    }
  }

  public static final ViewCategory CATEGORY_VIEW = new ViewCategory(  );

  public static final class ViewCategory extends OperationCategory
  {
    public final String getName(  )
    {
      return "view";
    }

    public final ObjectType getObjectType(  )
    {
      return smType;
    }

    public final Operation VIEW = new Operation( smType, "view", "view",
        "View Page", "View Page." );

    public final Operation[] getOperationArray(  )
    {
      return new Operation[] { VIEW };
    }
  }

  public static final CreateCategory CATEGORY_CREATE = new CreateCategory(  );

  public static final class CreateCategory extends OperationCategory
  {
    public final String getName(  )
    {
      return "create";
    }

    public final ObjectType getObjectType(  )
    {
      return smType;
    }

    public final Operation CREATE_PAGE = new Operation( smType, "create",
        "createPage", "Create Page", "Create a Page." );
    public final Operation CREATE_PAGE_COMPONENT = new Operation( smType,
        "create", "createPageComponent", "Create Page Component",
        "Create a new component." );

    public final Operation[] getOperationArray(  )
    {
      return new Operation[] { CREATE_PAGE, CREATE_PAGE_COMPONENT };
    }
  }

  //~ Constructors
  // -----------------------------------------------------------

  private PageType(  )
  {
    // Only this private constructor builds the shared instance, passing "Page" as both the
    // application and the type name; subclasses go through the protected constructor to supply
    // their own names.
    super( "Page", "Page" );
  }

  protected PageType( String applicationName, String objectTypeName )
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
    return "page";
  }

  public Class getKeyClass(  )
  {
    return PageKey.class;
  }

  /**
   * Maps "category.operation" strings to the very Operation objects held by the category
   * constants, so a lookup returns the same instance as CATEGORY_EDIT.EDIT_HTML. A new operation
   * needs an entry here as well, or looking it up throws.
   */
  private static HashMap mOperationMap = new HashMap(  );
  static
  {
    mOperationMap.put( "delete.deletePageComponent",
      CATEGORY_DELETE.DELETE_PAGE_COMPONENT );
    mOperationMap.put( "delete.deletePage", CATEGORY_DELETE.DELETE_PAGE );
    mOperationMap.put( "edit.editHtml", CATEGORY_EDIT.EDIT_HTML );
    mOperationMap.put( "edit.editPage", CATEGORY_EDIT.EDIT_PAGE );
    mOperationMap.put( "view.view", CATEGORY_VIEW.VIEW );
    mOperationMap.put( "create.createPage", CATEGORY_CREATE.CREATE_PAGE );
    mOperationMap.put( "create.createPageComponent",
      CATEGORY_CREATE.CREATE_PAGE_COMPONENT );
  }

  public Operation findOperationByName( String operationName )
    throws NoSuchOperationException
  {
    // The name must include its category: "edit.editHtml" finds EDIT_HTML, but "editHtml" alone, a
    // different case such as "Edit.editHtml", or null finds nothing and leads to the throw below.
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
    // Pages hold page components, so the contained type is the PageComponentType singleton.
    return PageComponentType.getType(  );
  }

  public AbstractFields getFields(  )
  {
    try
    {
      // The fields class is named by a string, so it is loaded and a new instance made on each
      // call. Instantiation and access failures are wrapped in SfSystemException, while a class
      // missing from the classpath falls through to return null, which callers must handle.
      return (AbstractFields) Class.forName( 
        "com.jalvinex.sf.server.fields.page.PageFields" ).newInstance(  );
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
