/*
 * Describes the pluggable component object type as one shared instance, returned by getType, in
 * the "Pluggable" application. Its keys are PluggableComponentKey objects with the "plug" prefix.
 * Operation lookups read a private static map keyed by name. getFields loads its fields class by
 * name at call time, so this class holds no compile-time reference to it.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class PluggableComponentType extends ObjectType implements Serializable {
   //~ Static fields/initializers ---------------------------------------------------------

   private static ObjectType smType = new PluggableComponentType();

   //~ Constructors -----------------------------------------------------------------------

   private PluggableComponentType() {
      // Used only to build the static smType instance; subclasses go through the protected
      // constructor to give their own application and type names.
      super("Pluggable", "PluggableComponent");
   }

   protected PluggableComponentType(final String applicationName,
                                    final String objectTypeName) {
      super(applicationName, objectTypeName);
   }

   //~ Methods ----------------------------------------------------------------------------

   //    Object Type methods.

   public static ObjectType getType() {
      return smType;
   }

   public String getPrefix() {
      return "plug";
   }

   public Class getKeyClass() {
      return PluggableComponentKey.class;
   }

   /*
    * @see ObjectType#findOperationByName()
    */
   private static HashMap mOperationMap = new HashMap();

   public Operation findOperationByName(String operationName) throws NoSuchOperationException {
      // Lookup needs an exact key match in the shared static map; a missing name, including null,
      // raises NoSuchOperationException instead of returning null.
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
         // Creates a new fields object on every call, so no two callers share one.
         return (AbstractFields) Class.forName(
                                               "com.jalvinex.sf.server.fields.pluggable.PluggableComponentFields")
                                      .newInstance();
      } catch (InstantiationException e) {
         // Reflection failures on creation are wrapped in SfSystemException and passed up.
         throw new SfSystemException(e);
      } catch (IllegalAccessException e) {
         throw new SfSystemException(e);
      } catch (ClassNotFoundException e) {
         // If the fields class is not on the classpath, the method returns null instead of
         // failing, so callers must check for null.
         return null;
      }
   }
}
