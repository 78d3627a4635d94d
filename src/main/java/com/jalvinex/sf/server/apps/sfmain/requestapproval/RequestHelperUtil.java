package com.jalvinex.sf.server.apps.sfmain.requestapproval;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Looks up and caches the RequestHelper local home. The JNDI name is written out in both lookup
 * methods, so both copies must change together.
 */
public class RequestHelperUtil {

  private static RequestHelperLocalHome cachedLocalHome = null;

  private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
      throws NamingException {

  // Obtain the default intial JNDI context using the passed in environment.       
  InitialContext initialContext = new InitialContext(environment);
  try {
  // Look up the home interface using JNDI.
    Object objRef = initialContext.lookup(jndiName);

  // Narrow the reference to the remote home interface.      
    if (!narrowTo.isInstance(Remote.class))
      return objRef;
    return PortableRemoteObject.narrow(objRef, narrowTo);
  } finally {
  // Release all resources allocated to the JNDI context.        
    initialContext.close();
  }   
}  

  public static RequestHelperLocalHome getLocalHome() throws NamingException {
  // Shares the cache with localHome(), so whichever runs first fills it. A failed lookup leaves it
  // null, and the next call tries again.
  if (cachedLocalHome == null) {
  // Maintain a cache of home references.      
    cachedLocalHome = (RequestHelperLocalHome) lookupHome(
      null, "java:app/saturn/RequestHelper!com.jalvinex.sf.server.apps.sfmain.requestapproval.RequestHelperLocalHome", RequestHelperLocalHome.class);
  }
  return cachedLocalHome;
}

  /**
   *  Returns the local home interface of the RequestHelper EJB.
   **/
  public static RequestHelperLocalHome localHome() {
  if (cachedLocalHome == null) {
      // Checked NamingException becomes unchecked here. A ClassCastException from the cast below
      // is not caught and passes through.
      try {
      InitialContext initialContext = new InitialContext();
      try {        
          // Look up the component interface of the remote home object.
          if (runningInWebSphere()) {
        // Hack for WebSphere.
            cachedLocalHome = (RequestHelperLocalHome) initialContext.lookup("local:ejb/" +
            "java:app/saturn/RequestHelper!com.jalvinex.sf.server.apps.sfmain.requestapproval.RequestHelperLocalHome");
          } else {
            cachedLocalHome = (RequestHelperLocalHome) initialContext.lookup(
            "java:app/saturn/RequestHelper!com.jalvinex.sf.server.apps.sfmain.requestapproval.RequestHelperLocalHome");
          }
        } finally {      
          // Release all resources allocated to the JNDI context.       
          initialContext.close();
        }   
      } catch(NamingException e) {
          // Wrap the naming exception in an unchecked exception and throw it to the caller.
         throw new SfSystemException(e);
      }
    }

  return cachedLocalHome;

}

  /**
   *  Returns true if applications are running inside IBM WebSphere.
    **/
  private static boolean runningInWebSphere() {
    // Only whether the property is present is checked, not its value.
    return System.getProperty("ws.ext.dirs") != null;
  }
}
