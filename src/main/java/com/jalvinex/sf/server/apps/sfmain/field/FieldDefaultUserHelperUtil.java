/*
 * Finds and caches the local home of the default-user helper bean in JNDI. getLocalHome lets a
 * NamingException propagate to the caller. localHome wraps that exception in an unchecked
 * SfSystemException and adds a name prefix when running under WebSphere. Both methods fill the
 * same static cache, so whichever runs first decides the home every later call gets.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class FieldDefaultUserHelperUtil {

   /**
    * Shared by both accessors; once set it is never cleared, so a stale home stays in use for the
    * life of the class.
    */
   private static FieldDefaultUserHelperLocalHome cachedLocalHome = null;

   private static Object lookupHome(Hashtable environment, String jndiName,
        Class narrowTo) throws NamingException {
      // Obtain the default initial JNDI context using
      // the passed Hashtable to obtain environmental data

      InitialContext initialContext = new InitialContext(environment);
      try {
         // The context is closed in the finally block whether the lookup succeeds or throws.
         Object objRef = initialContext.lookup(jndiName);

         // Only narrow if necessary

          if (narrowTo.isInstance(Remote.class)) {
            return PortableRemoteObject.narrow(objRef, narrowTo);
          } else {
            return objRef;
          }

      } finally {
         // Always close the context
         initialContext.close();
      }
   }

   /**
    * Checked-exception variant for callers that handle NamingException themselves.
    */
   public static FieldDefaultUserHelperLocalHome getLocalHome() throws NamingException {
      if (cachedLocalHome == null) {
         cachedLocalHome = (FieldDefaultUserHelperLocalHome) lookupHome(null,
            "java:app/saturn/FieldDefaultUserHelper!com.jalvinex.sf.server.apps.sfmain.field.FieldDefaultUserHelperLocalHome",
            FieldDefaultUserHelperLocalHome.class);
      }
      return cachedLocalHome;
   }
   
   public static FieldDefaultUserHelperLocalHome localHome()
   {
      if (cachedLocalHome == null) {
         try {
            InitialContext ic = new InitialContext();
            try
            {
               // Under WebSphere the same global name is looked up with a "local:ejb/" prefix in
               // front of it; otherwise the plain name is used.
               if (runningInWebSphere()) 
                 cachedLocalHome = (FieldDefaultUserHelperLocalHome)ic.lookup("local:ejb/" + "java:app/saturn/FieldDefaultUserHelper!com.jalvinex.sf.server.apps.sfmain.field.FieldDefaultUserHelperLocalHome");
               else
                 cachedLocalHome = (FieldDefaultUserHelperLocalHome)ic.lookup("java:app/saturn/FieldDefaultUserHelper!com.jalvinex.sf.server.apps.sfmain.field.FieldDefaultUserHelperLocalHome");
            }
            finally
            {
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
     // Taken to be WebSphere when the system property ws.ext.dirs is set to any value.
     return System.getProperty("ws.ext.dirs") != null;
   }
}
