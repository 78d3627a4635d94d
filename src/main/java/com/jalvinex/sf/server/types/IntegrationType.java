package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.OperationCategory;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Defines the single SfMain object type for integrations and the six permission operations checked
 * against it. Class loading creates the shared instance, then an edit category with two operations
 * and a view category with four, each bound to that instance. Last it builds a map indexing them
 * by "category.operation" names. findOperationByName resolves those names, and getFields creates
 * the fields object by reflection.
 */
public class IntegrationType extends ObjectType implements Serializable {
   // must be initialized before the categories, whose operations refer to it
   private static ObjectType smType = new IntegrationType();

   private IntegrationType() {
      super("SfMain", "Integration");
   }

   protected IntegrationType(String applicationName, String objectTypeName) {
      super(applicationName, objectTypeName);
   }

   public static ObjectType getType() {
      return smType;
   }

   @Override
   public String getPrefix() {
      return "intg";
   }

   @Override
   public Class getKeyClass() {
      return IntegrationKey.class;
   }

   @Override
   public boolean isKeyUserFriendly() {
      return false;
   }


   /**
    * Its getName value "edit" matches the category argument of both of its operations, and the map
    * keys are built from the same pair.
    */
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
       * Instance fields, created when CATEGORY_EDIT is constructed, so reading them through that
       * constant always gives the same two objects.
       */
      public final Operation EDIT_SCM  = new Operation(smType, "edit", "edit_scm", "Edit Scm Integration tools", "Edit Scm Integration tools.");
      public final Operation EDIT_SWLA  = new Operation(smType, "edit", "edit_swla", "Edit Integration tools", "Edit Integration tools.");
      @Override
      public final Operation[]  getOperationArray() {
         // Returns a new array per call in the order listed, so callers cannot alter the
         // category's set.
         return (new Operation[] {
            EDIT_SCM, EDIT_SWLA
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

      /**
       * Operation names pair the shared "view" category with per-tool suffixes, so the map keys
       * become "view.view_scm" and "view.view_swla".
       */
      public final Operation VIEW_SCM  = new Operation(smType, "view", "view_scm", "View Scm Integration tools", "View Scm Integration tools.");
      public final Operation VIEW_SWLA  = new Operation(smType, "view", "view_swla", "View Swla Integration tools", "View Swla Integration tools.");
      public final Operation LIST  = new Operation(smType, "view", "list", "List Integration tools", "Display a list of Integration tools.");
      public final Operation VIEW  = new Operation(smType, "view", "view", "View Integration tools", "View Integration tools.");
      @Override
      public final Operation[]  getOperationArray() {
         return (new Operation[] {
            VIEW_SCM, VIEW_SWLA, LIST, VIEW
         });
      }
   }

   public static final ViewCategory CATEGORY_VIEW = new ViewCategory();

   /**
    * Filled by the static block right after, once both category constants exist, with six entries,
    * one per operation.
    */
   private static HashMap mOperationMap = new HashMap();

   static {
      mOperationMap.put("edit.edit_scm", CATEGORY_EDIT.EDIT_SCM);
      mOperationMap.put("edit.edit_swla", CATEGORY_EDIT.EDIT_SWLA);
      mOperationMap.put("view.view_scm", CATEGORY_VIEW.VIEW_SCM);
      mOperationMap.put("view.view_swla", CATEGORY_VIEW.VIEW_SWLA);
      mOperationMap.put("view.list", CATEGORY_VIEW.LIST);
      mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
   }

   @Override
   public Operation findOperationByName(String operationName) throws NoSuchOperationException {
      // Lookup needs the full key: "view_scm" alone, or with the wrong category as in
      // "edit.view_scm", returns null and leads to the exception.
      Operation operation = (Operation) mOperationMap.get(operationName);

      if (operation == null) {
         throw new NoSuchOperationException(operationName, getType());
      }

      return operation;
   }

   @Override
   public AbstractFields getFields() {
      try {
         // Reflective creation gives a new fields object per call; a missing class returns null,
         // and the other failures become SfSystemException.
         return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.sfmain.IntegrationFields").newInstance();
      } catch (InstantiationException e) {
         throw new SfSystemException(e);
      } catch (IllegalAccessException e) {
         throw new SfSystemException(e);
      } catch (ClassNotFoundException e) {
         return null;
      }
   }
}
