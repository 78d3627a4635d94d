/*
 * Defines the single SfMain object type for groups and the permission operations that are checked
 * against it. Class loading first builds the shared type instance. It then builds five category
 * singletons, whose operation fields each point back at that instance, and last a static map that
 * indexes all eight operations under "category.operation" names. findOperationByName resolves such
 * a name through the map. getFields loads the matching fields class by reflection each time it is
 * called.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.OperationCategory;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class GroupType extends ObjectType implements Serializable {
   // must be initialized before the categories, whose operations refer to it
   private static ObjectType smType = new GroupType();

   /**
    * Used only by the smType initializer, which fixes the application "SfMain" and the type name
    * "Group".
    */
   private GroupType() {
      super("SfMain", "Group");
   }

   /**
    * Lets a subclass set its own application and type names, though the operations it inherits
    * stay bound to smType.
    */
   protected GroupType(String applicationName, String objectTypeName) {
      super(applicationName, objectTypeName);
   }

   public static ObjectType getType() {
      return smType;
   }

   @Override
   public String getPrefix() {
      return "group";
   }

   @Override
   public Class getKeyClass() {
      return GroupKey.class;
   }


   /**
    * Categories are held in CATEGORY_ constants and build their Operation fields when constructed,
    * after smType is set. getName must equal each operation's second constructor argument, which
    * also forms the part before the dot in the mOperationMap keys.
    */
   public static final class AdminCategory extends OperationCategory
   {
      @Override
      public final String getName() {
         return "admin";
      }

      @Override
      public final ObjectType getObjectType() {
         return smType;
      }

      /**
       * An instance field, so reading CATEGORY_ADMIN.ADMIN always yields the object created along
       * with that constant.
       */
      public final Operation ADMIN  = new Operation(smType, "admin", "admin", "Admin for Groups ", "Create, edit and administer groups ");
      @Override
      public final Operation[]  getOperationArray() {
         // A new array is returned per call, so callers cannot change the category's set of
         // operations.
         return (new Operation[] {
            ADMIN
         });
      }
   }

   public static final AdminCategory CATEGORY_ADMIN = new AdminCategory();

   public static final class DeleteCategory extends OperationCategory
   {
      @Override
      public final String getName() {
         return "delete";
      }

      @Override
      public final ObjectType getObjectType() {
         return smType;
      }

      public final Operation DELETE  = new Operation(smType, "delete", "delete", "Delete Groups", "Delete Groups.");
      @Override
      public final Operation[]  getOperationArray() {
         return (new Operation[] {
            DELETE
         });
      }
   }

   public static final DeleteCategory CATEGORY_DELETE = new DeleteCategory();

   public static final class EditCategory extends OperationCategory
   {
      @Override
      public final String getName() {
         return "edit";
      }

      @Override
      public final ObjectType getObjectType() {
         return smType;
      }

      /**
       * The three edit operations map to the keys edit.removeUser, edit.edit and edit.addUser.
       */
      public final Operation REMOVE_USER  = new Operation(smType, "edit", "removeUser", "Remove User", "Remove a user from the group");
      public final Operation EDIT  = new Operation(smType, "edit", "edit", "Edit Group", "Edit Group properties.");
      public final Operation ADD_USER  = new Operation(smType, "edit", "addUser", "Add User", "Add a user to an existing group");
      @Override
      public final Operation[]  getOperationArray() {
         return (new Operation[] {
            REMOVE_USER, EDIT, ADD_USER
         });
      }
   }

   public static final EditCategory CATEGORY_EDIT = new EditCategory();

   public static final class ViewCategory extends OperationCategory
   {
      @Override
      public final String getName() {
         return "view";
      }

      @Override
      public final ObjectType getObjectType() {
         return smType;
      }

      public final Operation LIST  = new Operation(smType, "view", "list", "List Groups", "Display a list of groups.");
      public final Operation VIEW  = new Operation(smType, "view", "view", "View Groups", "View Group properties.");
      @Override
      public final Operation[]  getOperationArray() {
         return (new Operation[] {
            LIST, VIEW
         });
      }
   }

   public static final ViewCategory CATEGORY_VIEW = new ViewCategory();

   public static final class CreateCategory extends OperationCategory
   {
      @Override
      public final String getName() {
         return "create";
      }

      @Override
      public final ObjectType getObjectType() {
         return smType;
      }

      public final Operation CREATE  = new Operation(smType, "create", "create", "Create for groups ", "Create groups ");
      @Override
      public final Operation[]  getOperationArray() {
         return (new Operation[] {
            CREATE
         });
      }
   }

   public static final CreateCategory CATEGORY_CREATE = new CreateCategory();

   /**
    * Assigned after all five CATEGORY_ constants exist, so the static block below can read their
    * operation fields.
    */
   private static HashMap mOperationMap = new HashMap();

   static {
      // Each key joins the category name and the operation name with a dot; for example "edit" and
      // "addUser" give "edit.addUser". Each of the eight operations gets one entry.
      mOperationMap.put("admin.admin", CATEGORY_ADMIN.ADMIN);
      mOperationMap.put("delete.delete", CATEGORY_DELETE.DELETE);
      mOperationMap.put("edit.removeUser", CATEGORY_EDIT.REMOVE_USER);
      mOperationMap.put("edit.edit", CATEGORY_EDIT.EDIT);
      mOperationMap.put("edit.addUser", CATEGORY_EDIT.ADD_USER);
      mOperationMap.put("view.list", CATEGORY_VIEW.LIST);
      mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
      mOperationMap.put("create.create", CATEGORY_CREATE.CREATE);
   }

   @Override
   public Operation findOperationByName(String operationName) throws NoSuchOperationException {
      // A name missing from the map, including null or a bare "edit" without a category, gives
      // null and so leads to the exception.
      Operation operation = (Operation) mOperationMap.get(operationName);

      if (operation == null) {
         throw new NoSuchOperationException(operationName, getType());
      }

      return operation;
   }

   @Override
   public AbstractFields getFields() {
      try {
         // Loads the fields class by its full name and calls its no-argument constructor,
         // returning a new instance per call.
         return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.sfmain.GroupFields").newInstance();
      } catch (InstantiationException e) {
         throw new SfSystemException(e);
      } catch (IllegalAccessException e) {
         throw new SfSystemException(e);
      } catch (ClassNotFoundException e) {
         // A missing class yields null instead of an exception, so callers must handle null; the
         // other reflective failures are wrapped above.
         return null;
      }
   }
}
