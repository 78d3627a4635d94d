/*
 * Locates the local home of the LinkedApplicationHelper bean through JNDI and keeps it in one
 * static field for the life of the class. Two entry points fill that field. getLocalHome goes
 * through lookupHome with a default environment and passes NamingException on to the caller.
 * localHome picks a WebSphere-specific name and wraps failures in SfSystemException. Whichever
 * runs first stores the home, and after that both return it without another lookup.
 */
package com.jalvinex.sf.server.apps.linkedapplication;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class LinkedApplicationHelperUtil {
   /**
    * Shared by getLocalHome and localHome. It stays null until a lookup succeeds, because a failed
    * lookup throws before the assignment, so the next call tries again.
    */
   private static LinkedApplicationHelperLocalHome cachedLocalHome = null;

   private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
        throws NamingException {
       InitialContext initialContext = new InitialContext(environment);
       try {
           Object objRef = initialContext.lookup(jndiName);
           //  only narrow if necessary
           if (!narrowTo.isInstance(Remote.class)) {
               return objRef;
           } else {
               return PortableRemoteObject.narrow(objRef, narrowTo);
           }
       } finally {
           // Closed in finally so the context is released even when the lookup throws.
           initialContext.close();
       }
   }

   public static LinkedApplicationHelperLocalHome getLocalHome() throws NamingException {
       if(null == cachedLocalHome) {
           cachedLocalHome = (LinkedApplicationHelperLocalHome) lookupHome(null
                   , "java:app/saturn/LinkedApplicationHelper!com.jalvinex.sf.server.apps.linkedapplication.LinkedApplicationHelperLocalHome"
                   , LinkedApplicationHelperLocalHome.class);
       }
       return cachedLocalHome;
   }

   public static LinkedApplicationHelperLocalHome localHome() {
       if (cachedLocalHome == null) {
           try {
               InitialContext initialContext = new InitialContext();
               try {
                   if(runningInWebSphere()) {
                       // On WebSphere the same application name is looked up with the local:ejb/
                       // prefix in front.
                       cachedLocalHome = (LinkedApplicationHelperLocalHome) initialContext.lookup("local:ejb/java:app/saturn/LinkedApplicationHelper!com.jalvinex.sf.server.apps.linkedapplication.LinkedApplicationHelperLocalHome");
                   } else {
                       cachedLocalHome = (LinkedApplicationHelperLocalHome) initialContext.lookup("java:app/saturn/LinkedApplicationHelper!com.jalvinex.sf.server.apps.linkedapplication.LinkedApplicationHelperLocalHome");
                   }
               } finally {
                   initialContext.close();
               }
           } catch (NamingException e) {
               // Wrapped so callers such as getLinkedApplicationHelper need not declare
               // NamingException.
               throw new SfSystemException(e);
           }
       }
       return cachedLocalHome;
   }

   private static boolean runningInWebSphere() {
       // WebSphere is detected only by the ws.ext.dirs system property being set; on any other
       // server the plain name is used.
       return System.getProperty("ws.ext.dirs") != null;
   }
}
