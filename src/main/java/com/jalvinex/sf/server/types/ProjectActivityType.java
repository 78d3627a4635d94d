/*
 * Describes the project activity object type as one shared instance, returned by getType, in the
 * "SfMain" application, with "prac" key prefixes and ProjectActivityKey keys. Operation names are
 * found by exact match in a private static map. getFields loads its fields class by name on every
 * call.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class ProjectActivityType extends ObjectType implements Serializable {
   //  Static fields/initializers

   private static ObjectType smType = new ProjectActivityType();

   //  Constructors

   private ProjectActivityType() {
      // Used only for the static smType instance; subclasses use the protected constructor.
      super("SfMain", "ProjectActivity");
   }

   protected ProjectActivityType(final String applicationName,
                                 final String objectTypeName) {
      super(applicationName, objectTypeName);
   }

   //  Methods

   //    Object Type methods.

   public static ObjectType getType() {
      return smType;
   }

   public String getPrefix() {
      return "prac";
   }

   public Class getKeyClass() {
      return ProjectActivityKey.class;
   }

   /*
    * @see ObjectType#findOperationByName()
    */
   private static HashMap mOperationMap = new HashMap();

   public Operation findOperationByName(String operationName) throws NoSuchOperationException {
      // A name absent from the map, including null, raises NoSuchOperationException instead of
      // returning null.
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
         // Each call loads the class by name and creates a new fields object.
         return (AbstractFields) Class.forName(
                                               "com.jalvinex.sf.server.fields.sfmain.ProjectActivityFields")
                                      .newInstance();
      } catch (InstantiationException e) {
         throw new SfSystemException(e);
      } catch (IllegalAccessException e) {
         throw new SfSystemException(e);
      } catch (ClassNotFoundException e) {
         // Returns null when the fields class cannot be found, so callers must handle null.
         return null;
      }
   }
}
