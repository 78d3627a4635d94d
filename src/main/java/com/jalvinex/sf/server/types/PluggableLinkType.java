/*
 * Handles link operations for pluggable applications that are registered per plugin id at runtime
 * instead of being fixed in code. addOperation and removeAllOperations keep a static map from
 * plugin id to its allowed operation names. findOperationByName splits a dotted name and builds an
 * Operation only if that plugin has registered the operation. The map is shared by all instances,
 * so a plugin must register its operations before any lookup for it can succeed.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.util.ArrayList;
import java.util.HashMap;

public class PluggableLinkType extends LinkPluggableComponentFolderType {
   //~ Static fields/initializers ---------------------------------------------------------

   private static ObjectType smType = new PluggableLinkType();
   /**
    * Maps each plugin id to its allowed operation names; addOperation keeps each list free of
    * duplicates.
    */
   private static HashMap<String, ArrayList<String>> smOperationMap = new HashMap<String, ArrayList<String>>();

   //~ Constructors -----------------------------------------------------------------------

   public PluggableLinkType() {
      super("Pluggable", "PluggableLink");
   }

   //~ Methods ----------------------------------------------------------------------------
   public static ObjectType getObjectType() {
      return smType;
   }

   /**
    * Returns the same instance as getObjectType.
    */
   public static ObjectType getType() {
      return smType;
   }

   public boolean isKeyUserFriendly() {
      return false;
   }

   // Names have the form "<plugId>.<operation>.<category>".
   public Operation findOperationByName(String name) {
      int firstIndex = name.indexOf(".");
      // The second search starts just after the first dot. For "p1.read.view", firstIndex is 2 and
      // secondIndex is 7, giving plugId "p1", opName "read" and catName "view". Text after the
      // second dot becomes the category, even if it holds more dots.
      int secondIndex = name.indexOf(".", firstIndex + 1);
      Operation thisOp = null;
      if (firstIndex != -1 && secondIndex != -1) {
         String plugId = name.substring(0, firstIndex);
         String opName = name.substring(firstIndex + 1, secondIndex);
         String catName = name.substring(secondIndex + 1);
         thisOp = null;
         if (smOperationMap.containsKey(plugId)) {
            ArrayList<String> operationList = smOperationMap.get(plugId);
            if (operationList.contains(opName)) {
               // Builds a fresh Operation on each successful lookup and passes the plugin id as
               // the last argument; nothing is cached.
               thisOp = new Operation(smType, catName, opName,
                                      "Pluggable Applications Permission",
                                      "Pluggable Applications Permission.", plugId);
            }
         }
         if (thisOp == null) {
            throw new NoSuchOperationException(name, getType());
         }
      } else {
         // A name with fewer than two dots is rejected here.
         throw new NoSuchOperationException(name, getType());
      }
      return thisOp;
   }

   public static void addOperation(String plugId, String operationName) {
      ArrayList<String> operationList;
      // A new list is made only for a plugin's first operation; the put below stores it, and
      // storing an existing list again changes nothing.
      if (smOperationMap.containsKey(plugId)) {
         operationList = smOperationMap.get(plugId);
      } else {
         operationList = new ArrayList<String>();
      }
      if (!operationList.contains(operationName)) {
         operationList.add(operationName);
      }
      smOperationMap.put(plugId, operationList);
   }

   public static void removeAllOperations(String plugId) {
      // Removing an unknown plugin id does nothing.
      if (smOperationMap.containsKey(plugId)) {
         smOperationMap.remove(plugId);
      }
   }

}
