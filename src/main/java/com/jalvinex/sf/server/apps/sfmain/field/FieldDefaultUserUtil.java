/*
 * Finds and caches the local home of the field default user entity in JNDI, following the same
 * pattern as the helper util. getLocalHome lets a NamingException propagate, while localHome wraps
 * it in an unchecked SfSystemException. The helper bean uses localHome for every find, create and
 * remove, and both methods share one static cache.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class FieldDefaultUserUtil {

   /**
    * Filled on the first successful lookup by either accessor and reused after that without being
    * checked again.
    */
   private static FieldDefaultUserLocalHome cachedLocalHome = null;

   private static Object lookupHome(Hashtable environment, String jndiName,
        Class narrowTo) throws NamingException {

      // A null environment passed by getLocalHome gives the default initial context.
      InitialContext initialContext = new InitialContext(environment);
      try {
         Object objRef = initialContext.lookup(jndiName);
         if (narrowTo.isInstance(Remote.class)) {
            return PortableRemoteObject.narrow(objRef, narrowTo);
         }
         else {
            return objRef;
         }
      }
      finally {
         initialContext.close();
      }
   }

   /**
    * Looks up the same global name as localHome but without the WebSphere prefix.
    */
   public static FieldDefaultUserLocalHome getLocalHome() throws NamingException {
      if (cachedLocalHome == null) {
         cachedLocalHome = (FieldDefaultUserLocalHome) lookupHome(null,
            "java:app/saturn/FieldDefaultUser!com.jalvinex.sf.server.apps.sfmain.field.FieldDefaultUserLocalHome",
            FieldDefaultUserLocalHome.class);
      }
      return cachedLocalHome;
   }
   
   public static FieldDefaultUserLocalHome localHome()
   {
      if (cachedLocalHome == null) {
         try {
            InitialContext ic = new InitialContext();
            try
            {
               // Prepends "local:ejb/" to the global name under WebSphere; elsewhere the name is
               // used unchanged.
               if (runningInWebSphere())
                  cachedLocalHome = (FieldDefaultUserLocalHome)ic.lookup("local:ejb/" + "java:app/saturn/FieldDefaultUser!com.jalvinex.sf.server.apps.sfmain.field.FieldDefaultUserLocalHome");
               else
                  cachedLocalHome = (FieldDefaultUserLocalHome)ic.lookup("java:app/saturn/FieldDefaultUser!com.jalvinex.sf.server.apps.sfmain.field.FieldDefaultUserLocalHome");
            }
            finally
            {
              // Only the context is closed; the home object taken from it stays cached.
              ic.close();
            }            
         }
         catch (NamingException e) {
            throw new SfSystemException(e);
         }
      }
      return cachedLocalHome;
   }   
   
   private static boolean runningInWebSphere()
   {
     // Treats any value of the system property ws.ext.dirs as a sign of WebSphere.
     return System.getProperty("ws.ext.dirs") != null;
   }    
   
}
