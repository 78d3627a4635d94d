/*
 * Defines the discussion Post item type and its access-control operations. Three nested category
 * classes (delete, edit, view) each own two Operation fields bound to the shared smType instance.
 * A static block then registers every operation under a "category.operation" key, which
 * findOperationByName looks up. The order of static fields matters: smType must be set before any
 * category is built, and the map must exist before the static block fills it.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.OperationCategory;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class PostType extends ItemType implements Serializable {
   //~ Static fields/initializers ---------------------------------------------------------

   private static ObjectType smType = new PostType();

   /**
    * Declared after smType, so each Operation built inside DeleteCategory receives the non-null
    * type instance; swapping these declarations would pass null.
    */
   public static final DeleteCategory CATEGORY_DELETE = new DeleteCategory();

   //  Operation Category classes.

   public static final class DeleteCategory extends OperationCategory {
      public final String getName() {
         return "delete";
      }

      public final ObjectType getObjectType() {
         return smType;
      }

      /**
       * Operations are instance fields, so they are created once, when the single CATEGORY_DELETE
       * instance is built.
       */
      public final Operation DELETE = new Operation(smType, "delete", "delete", "Delete Post",
                                                    "Delete a Post.");
      public final Operation DELETE_PRIVATE_POST =
               new Operation(smType, "delete", "deletePrivatePost", "Delete Private Post",
                             "Delete a Private Post.");

      public Operation[] getOperationArray() {
         // Returns a new array on each call, so callers may change it without affecting the
         // category.
         return new Operation[] { DELETE, DELETE_PRIVATE_POST };
      }
   }

   public static final EditCategory CATEGORY_EDIT = new EditCategory();

   /**
    * Groups the edit operations for plain and private posts under the "edit" category name.
    */
   public static final class EditCategory extends OperationCategory {
      public final String getName() {
         return "edit";
      }

      public final ObjectType getObjectType() {
         return smType;
      }

      public final Operation EDIT = new Operation(smType, "edit", "edit", "Edit Post",
                                                  "Edit Post properties.");
      public final Operation EDIT_PRIVATE_POST = new Operation(smType, "edit", "editPrivatePost",
                                                               "Edit a Private Post",
                                                               "Edit Private Post properties.");

      public Operation[] getOperationArray() {
         return new Operation[] { EDIT, EDIT_PRIVATE_POST };
      }
   }

   public static final ViewCategory CATEGORY_VIEW = new ViewCategory();

   /**
    * Groups the view operations; getOperationArray lists the private-post operation first.
    */
   public static final class ViewCategory extends OperationCategory {
      public final String getName() {
         return "view";
      }

      public final ObjectType getObjectType() {
         return smType;
      }

      public final Operation VIEW_PRIVATE_POST =
               new Operation(smType, "view", "viewPrivatePost", "View Private Post",
                             "View Private Post details.");
      public final Operation VIEW = new Operation(smType, "view", "view", "View Post",
                                                  "View Post details.");

      public Operation[] getOperationArray() {
         return new Operation[] { VIEW_PRIVATE_POST, VIEW };
      }
   }

   //~ Constructors -----------------------------------------------------------------------

   private PostType() {
      // Used only for the static smType instance, in the "Discussion" application.
      super("Discussion", "Post");
   }

   protected PostType(final String applicationName, final String objectTypeName) {
      super(applicationName, objectTypeName);
   }

   //~ Methods ----------------------------------------------------------------------------

   //    Object Type methods.

   public static ObjectType getType() {
      return smType;
   }

   public String getPrefix() {
      return "post";
   }

   public Class getKeyClass() {
      // Keys of this type are PostKey objects.
      return PostKey.class;
   }

   /*
    * @see ObjectType#findOperationByName()
    */
   private static HashMap mOperationMap = new HashMap();

   /**
    * Names must be "category.operation", for example "edit.editPrivatePost", to match the keys
    * registered in the static block; any other string raises NoSuchOperationException.
    */
   public Operation findOperationByName(String operationName) throws NoSuchOperationException {
      Operation operation = (Operation) mOperationMap.get(operationName);
      if (operation == null) {
         throw new NoSuchOperationException(operationName, getType());
      }
      return operation;
   }

   /*
    * @see ObjectType#getFields()
    */
   public AbstractFields getFields() {
      try {
         // Loads the discussion fields class by name and returns a new object each call.
         return
                  (AbstractFields)
                                  Class.forName("com.jalvinex.sf.server.fields.discussion.PostFields")
                                       .newInstance();
      } catch (InstantiationException e) {
         throw new SfSystemException(e);
      } catch (IllegalAccessException e) {
         throw new SfSystemException(e);
      } catch (ClassNotFoundException e) {
         // Returns null when the fields class is absent instead of raising an error.
         return null;
      }
   }

   static {
      // This block comes after the map field, so the map already exists when it runs; each key
      // repeats the category name and operation name passed to the Operation constructor.
      mOperationMap.put("delete.delete", CATEGORY_DELETE.DELETE);
      mOperationMap.put("delete.deletePrivatePost", CATEGORY_DELETE.DELETE_PRIVATE_POST);
      mOperationMap.put("edit.edit", CATEGORY_EDIT.EDIT);
      mOperationMap.put("edit.editPrivatePost", CATEGORY_EDIT.EDIT_PRIVATE_POST);
      mOperationMap.put("view.viewPrivatePost", CATEGORY_VIEW.VIEW_PRIVATE_POST);
      mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
   }
}
