/*
 * Finds and caches the local home of the attachment helper bean through JNDI. Both getLocalHome
 * and localHome fill and return the same static cachedLocalHome, so whichever runs first does the
 * lookup and later calls reuse its result. getLocalHome passes a NamingException on to its caller,
 * while localHome wraps it in SfSystemException and chooses the lookup name with a system-property
 * test. AttachmentServiceImpl calls localHome().create() once and keeps the helper it returns.
 */
package com.jalvinex.sf.server.apps.sfmain.attachment;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * 
 * The Util class of AttachmentHelper
 *
 */
public class AttachmentHelperUtil  {
   
     /**
      * Null until the first successful lookup; after that, neither method looks the home up again.
      */
     private static AttachmentHelperLocalHome cachedLocalHome = null;
 
     private static Object lookupHome(Hashtable environment,  
                                       String jndiName, Class narrowTo)
         throws NamingException {
         
         // Get an initial context
         InitialContext initialContext = new InitialContext(environment);
         
         try {
             // Lookup the home interface
             Object objRef = initialContext.lookup(jndiName);
             
             if (narrowTo.isInstance(Remote.class)) {
                 return PortableRemoteObject.narrow(objRef, narrowTo);
             }
             else {
                 return objRef;
             }
         }
         finally {
             // The finally block closes the context even when the lookup throws.
             initialContext.close();
         }
     }
 
     /**
      * Returns the local home interface of the AttachmentHelper EJB
      * 
      * @return local home
      * @exception NamingException if an error occurs in lookup
      */
     public static AttachmentHelperLocalHome getLocalHome() throws NamingException {
    
         if (cachedLocalHome == null) {
             // A null environment makes InitialContext use the default JNDI settings.
             cachedLocalHome = (AttachmentHelperLocalHome) lookupHome(null, 
                                       AttachmentHelperLocalHome.JNDI_NAME, 
                                       AttachmentHelperLocalHome.class);               
         }
         
         return cachedLocalHome;
     }
     
     /**
      * Returns the local home interface of the AttachmentHelper EJB
      * 
      * @return local home
      */
     public static AttachmentHelperLocalHome localHome() {
         
         if (cachedLocalHome == null) { 
             try {
                 InitialContext initialContext = new InitialContext();
                 try {
                     // The "local:ejb/" prefix is added only when the ws.ext.dirs property is set;
                     // otherwise the plain JNDI_NAME is looked up.
                     if (runningInWebSphere()) {
                         cachedLocalHome = (AttachmentHelperLocalHome) 
                             initialContext.lookup("local:ejb/" + AttachmentHelperLocalHome.JNDI_NAME);
                     }
                     else {
                         cachedLocalHome = (AttachmentHelperLocalHome) 
                             initialContext.lookup(AttachmentHelperLocalHome.JNDI_NAME);
                     }
                 }
                 finally {
                     initialContext.close();
                 }
             }
             catch (NamingException e) {
                 // A failed lookup leaves cachedLocalHome null, so the next call tries again.
                 throw new SfSystemException(e);
             }
         }       
         
         return cachedLocalHome;
     }
     
     private static boolean runningInWebSphere() {
         // Only whether the property exists counts; its value is never read.
         return System.getProperty("ws.ext.dirs") != null;
     }

}
