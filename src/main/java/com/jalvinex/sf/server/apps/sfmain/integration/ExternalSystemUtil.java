/*
 * Finds and caches the local home for external systems through JNDI, using a literal name rather
 * than a constant on the home. getLocalHome and localHome share the static cachedLocalHome, so the
 * first successful lookup by either serves every later call. getLocalHome throws a checked
 * NamingException. localHome wraps failures in the unchecked SfSystemException and, when
 * ws.ext.dirs is set, looks up the name with a local:ejb/ prefix.
 */
package com.jalvinex.sf.server.apps.sfmain.integration;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility Class for finding ExternalSystem SFHOME object.
 * 
 */
public class ExternalSystemUtil {
  /**
   * Stays null until a lookup succeeds and is not reset in this class.
   */
  private static ExternalSystemLocalHome cachedLocalHome = null;

  /**
   * Opens a context with the given environment, where null means the default one, and always
   * closes it in the finally block, even after a failed lookup.
   */
  private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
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
      initialContext.close();
    }
  }
  
  /**
   * Returns Local Home for ExternalSystem
   *
   * @return Local Home for ExternalSystem
   */
  public static ExternalSystemLocalHome getLocalHome() throws NamingException {
    if (cachedLocalHome == null) {
      // This path never adds the local:ejb/ prefix.
      cachedLocalHome = (ExternalSystemLocalHome) lookupHome(null,
          "java:app/saturn/ExternalSystem!com.jalvinex.sf.server.apps.sfmain.integration.ExternalSystemLocalHome",
          ExternalSystemLocalHome.class);
    }
    return cachedLocalHome;
  }

  /**
   * Returns Local Home for ExternalSystem using an unchecked exception
   *
   * @return Local Home for ExternalSystem
   */
  public static ExternalSystemLocalHome localHome() {
    if (cachedLocalHome == null) {
      try {
        InitialContext initialContext = new InitialContext();
        try {
          if (runningInWebSphere()) {
            // The same name as in the other branch, with local:ejb/ in front.
            cachedLocalHome = (ExternalSystemLocalHome) initialContext.lookup("local:ejb/java:app/saturn/ExternalSystem!com.jalvinex.sf.server.apps.sfmain.integration.ExternalSystemLocalHome");
          } else {
            cachedLocalHome = (ExternalSystemLocalHome) initialContext.lookup("java:app/saturn/ExternalSystem!com.jalvinex.sf.server.apps.sfmain.integration.ExternalSystemLocalHome");
          }
        } finally {
          initialContext.close();
        }
      } catch (NamingException e) {
        // After a failure the cache is still null, so the next call retries the lookup.
        throw new SfSystemException(e);
      }
    }
    return cachedLocalHome;
  }
  
  private static boolean runningInWebSphere() {
    // Tests only whether the property exists, not what it holds.
    return System.getProperty("ws.ext.dirs") != null;
  }

}
