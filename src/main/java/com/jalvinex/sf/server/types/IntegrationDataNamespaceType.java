package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Describes the IntegrationData application's object type for namespaces as one shared instance
 * returned by getType. It supplies the "indn" prefix and the key class that keys and lookups rely
 * on. It registers no operations. getFields builds the fields object reflectively from the
 * integrationdata fields package.
 */
public class IntegrationDataNamespaceType extends ObjectType implements Serializable {
   private static ObjectType smType = new IntegrationDataNamespaceType();

   private IntegrationDataNamespaceType() {
      super("IntegrationData", "IntegrationDataNamespace");
   }

   protected IntegrationDataNamespaceType(String applicationName, String objectTypeName) {
      super(applicationName, objectTypeName);
   }

   public static ObjectType getType() {
      return smType;
   }

   @Override
   public String getPrefix() {
      return "indn";
   }

   @Override
   public Class getKeyClass() {
      return IntegrationDataNamespaceKey.class;
   }

   /**
    * Nothing here adds entries, so findOperationByName throws NoSuchOperationException for every
    * name, null included.
    */
   private static HashMap mOperationMap = new HashMap();
   @Override
   public Operation findOperationByName(String operationName) throws NoSuchOperationException {
      Operation operation = (Operation) mOperationMap.get(operationName);

      if (operation == null) {
         throw new NoSuchOperationException(operationName, getType());
      }

      return operation;
   }

   @Override
   public AbstractFields getFields() {
      try {
         // A new instance per call; only a missing class gives null, while InstantiationException
         // and IllegalAccessException are wrapped in SfSystemException.
         return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.integrationdata.IntegrationDataNamespaceFields").newInstance();
      } catch (InstantiationException e) {
         throw new SfSystemException(e);
      } catch (IllegalAccessException e) {
         throw new SfSystemException(e);
      } catch (ClassNotFoundException e) {
         return null;
      }
   }
}
