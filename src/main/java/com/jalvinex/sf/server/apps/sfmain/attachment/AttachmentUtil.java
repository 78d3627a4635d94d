/*
 * Looks up the attachment local home through JNDI and keeps it in one static cache, so later calls
 * reuse the same reference. getLocalHome and localHome fill the same field, so whichever runs
 * first does the lookup and the other then returns that result. getLocalHome passes naming
 * failures on to its caller. localHome wraps them in SfSystemException and picks its lookup name
 * from a system property.
 */
package com.jalvinex.sf.server.apps.sfmain.attachment;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class AttachmentUtil {
   /**
    * Shared by both accessors and null until a lookup succeeds, so a failed lookup is tried again
    * on the next call.
    */
   private static AttachmentLocalHome cachedLocalHome = null;

   private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
      // The context is closed in the finally block whether or not the lookup succeeds.
      InitialContext initialContext = new InitialContext(environment);
      try {
         Object objRef = initialContext.lookup(jndiName);
         if (!narrowTo.isInstance(Remote.class)) {
            return objRef;
         } else {
            return PortableRemoteObject.narrow(objRef, narrowTo);
         }
      } finally {
         initialContext.close();
      }
   }

   public static AttachmentLocalHome getLocalHome() throws NamingException {
      if (cachedLocalHome == null) {
         cachedLocalHome = (AttachmentLocalHome) lookupHome(null,
                 "java:app/saturn/Attachment!com.jalvinex.sf.server.apps.sfmain.attachment.AttachmentLocalHome",
                 AttachmentLocalHome.class);
      }
      return cachedLocalHome;
   }

   /**
    * Unchecked variant of getLocalHome for callers that cannot declare NamingException.
    */
   public static AttachmentLocalHome localHome() {
      if (cachedLocalHome == null) {
         try {
            InitialContext initialContext = new InitialContext();
            try {
               // When the ws.ext.dirs system property is set, the name gets the "local:ejb/"
               // prefix; otherwise the plain java:app name is used.
               if (runningInWebSphere()) {
                  cachedLocalHome = (AttachmentLocalHome) initialContext.lookup("local:ejb/java:app/saturn/Attachment!com.jalvinex.sf.server.apps.sfmain.attachment.AttachmentLocalHome");
               } else {
                  cachedLocalHome = (AttachmentLocalHome) initialContext.lookup("java:app/saturn/Attachment!com.jalvinex.sf.server.apps.sfmain.attachment.AttachmentLocalHome");
               }
            } finally {
               initialContext.close();
            }
         } catch (NamingException e) {
            // Rethrown as an unchecked exception, and the cache stays null.
            throw new SfSystemException(e);
         }
      }
      return cachedLocalHome;
   }

   private static boolean runningInWebSphere() {
      return (System.getProperty("ws.ext.dirs") != null);
   }
}
