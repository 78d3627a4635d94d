/*
 * Same lookup-and-cache logic as RepositoryParamUtil, but for RepositoryLocalHome: the first
 * successful JNDI lookup is kept in a static field and returned by every later call. getLocalHome
 * passes NamingException on, whereas localHome turns it into SfSystemException.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class RepositoryUtil {
   /**
    * Either lookup method fills this, and neither looks up again once it is non-null.
    */
   private static RepositoryLocalHome cachedLocalHome = null;

   private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
           throws NamingException {

      InitialContext initialContext = new InitialContext(environment);
      try {
         Object objRef = initialContext.lookup(jndiName);
         if (!narrowTo.isInstance(Remote.class)) {

            return objRef;
         } else {
            return PortableRemoteObject.narrow(objRef, narrowTo);

         }
      } finally {
         // Runs on both success and failure, so no InitialContext is left open.
         initialContext.close();

      }
   }

   public static RepositoryLocalHome getLocalHome() throws NamingException {
      if (cachedLocalHome == null) {

         cachedLocalHome = (RepositoryLocalHome) lookupHome(null, RepositoryLocalHome.JNDI_NAME,
                 RepositoryLocalHome.class);
      }
      return cachedLocalHome;
   }

   public static RepositoryLocalHome localHome() {
      if (cachedLocalHome == null) {
         try {
            InitialContext initialContext = new InitialContext();
            try {
               if (runningInWebSphere()) {
                  cachedLocalHome = (RepositoryLocalHome) initialContext.lookup("local:ejb/" + RepositoryLocalHome.JNDI_NAME);

               } else {
                  cachedLocalHome = (RepositoryLocalHome) initialContext.lookup(RepositoryLocalHome.JNDI_NAME);
               }
            } finally {
               initialContext.close();
            }
         } catch (NamingException e) {
            // The unchecked wrapper lets callers use localHome without handling NamingException; a
            // failed lookup leaves the field null, so the next call tries again.
            throw new SfSystemException(e);

         }
      }

      return cachedLocalHome;
   }

   private static boolean runningInWebSphere() {
      return System.getProperty("ws.ext.dirs") != null;
   }
}
