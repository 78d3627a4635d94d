/*
 * Defines the project group object type in "SfMain" and its access-control operations. Four nested
 * category classes (admin, delete, view, create) each own Operation fields bound to the shared
 * smType instance. A static block registers each one under a "category.operation" key, and
 * findOperationByName looks names up there. smType must be set before the categories are built,
 * and the map must exist before the static block fills it.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.OperationCategory;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class ProjectGroupType extends ObjectType implements Serializable {
   //  Static fields/initializers
   private static ObjectType smType = new ProjectGroupType();

   //  Operation Category classes.

   public static final AdminCategory CATEGORY_ADMIN = new AdminCategory();

   public static final class AdminCategory extends OperationCategory {
      public final String getName() {
         return "admin";
      }

      public final ObjectType getObjectType() {
         return smType;
      }

      /**
       * Created once, when the single CATEGORY_ADMIN instance is built; the name and description
       * strings are the same.
       */
      public final Operation ADMIN =
               new Operation(smType, "admin", "admin", "Project Group administration.",
                             "Project Group administration.");

      public Operation[] getOperationArray() {
         // Returns a new array on each call, so callers cannot change the category's list.
         return new Operation[] { ADMIN };
      }
   }

   public static final DeleteCategory CATEGORY_DELETE = new DeleteCategory();

   public static final class DeleteCategory extends OperationCategory {
      public final String getName() {
         return "delete";
      }

      public final ObjectType getObjectType() {
         return smType;
      }

      public final Operation DELETE = new Operation(smType, "delete", "delete", "Delete Project Groups",
                                                    "Delete ProjectGroups.");

      public Operation[] getOperationArray() {
         return new Operation[] { DELETE };
      }
   }

   public static final ViewCategory CATEGORY_VIEW = new ViewCategory();

   public static final class ViewCategory extends OperationCategory {
      public final String getName() {
         return "view";
      }

      public final ObjectType getObjectType() {
         return smType;
      }

      /**
       * The view category holds two operations: listing groups and viewing one group's properties.
       */
      public final Operation LIST = new Operation(smType, "view", "list", "List Project Groups",
                                                  "Display a list of Project groups.");
      public final Operation VIEW = new Operation(smType, "view", "view", "View Project Groups",
                                                  "View Project Group properties.");

      public Operation[] getOperationArray() {
         return new Operation[] { LIST, VIEW };
      }
   }

   public static final CreateCategory CATEGORY_CREATE = new CreateCategory();

   public static final class CreateCategory extends OperationCategory {
      public final String getName() {
         return "create";
      }

      public final ObjectType getObjectType() {
         return smType;
      }

      /**
       * The create category holds only this one operation.
       */
      public final Operation CREATE = new Operation(smType, "create", "create", "Create for Project groups ",
                                                    "Create Project groups");

      public Operation[] getOperationArray() {
         return new Operation[] { CREATE };
      }
   }

   //  Constructors

   private ProjectGroupType() {
      // Used only for the static smType instance.
      super("SfMain", "ProjectGroup");
   }

   protected ProjectGroupType(final String applicationName,
                              final String objectTypeName) {
      super(applicationName, objectTypeName);
   }

   //  Methods

   //    Object Type methods.
   public static ObjectType getType() {
      return smType;
   }

   public String getPrefix() {
      return "pgrp";
   }

   public Class getKeyClass() {
      return ProjectGroupKey.class;
   }

   /**
    * Marks keys of this type as not user friendly; this overrides whatever ObjectType returns by
    * default.
    */
   public boolean isKeyUserFriendly() {
      return false;
   }

   /*
    * @see ObjectType#findOperationByName()
    */
   private static HashMap mOperationMap = new HashMap();

   static {
      // Runs after the map field is set, because it comes later in the class; each key joins the
      // category name and operation name given to that Operation.
      mOperationMap.put("admin.admin", CATEGORY_ADMIN.ADMIN);
      mOperationMap.put("delete.delete", CATEGORY_DELETE.DELETE);
      mOperationMap.put("view.list", CATEGORY_VIEW.LIST);
      mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
      mOperationMap.put("create.create", CATEGORY_CREATE.CREATE);
   }

   /**
    * A name must match a registered key exactly, for example "view.list"; a bare operation name
    * such as "list" raises NoSuchOperationException.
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
         // Loads its fields class by name and creates a new object on every call.
         return
                  (AbstractFields)
                                  Class.forName("com.jalvinex.sf.server.fields.sfmain.ProjectFields")
                                       .newInstance();
      } catch (InstantiationException e) {
         throw new SfSystemException(e);
      } catch (IllegalAccessException e) {
         throw new SfSystemException(e);
      } catch (ClassNotFoundException e) {
         // Returns null when the fields class is absent, so callers must handle null.
         return null;
      }
   }
}
