package com.jalvinex.sf.server.apps.frs;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Finds and caches the ReleaseLocalHome. The cache is static, so it is kept for the life of the
 * class.
 */
public class ReleaseUtil {

  /**
   * Our cached reference to the ReleaseLocalHome.
   */
  private static ReleaseLocalHome cachedLocalHome = null;

  /**
   * Looks up the home interface of the specified EJB with the specified JNDI name. narrowTo is the class to use for
   * narrowing.
   */
  private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
    // A null environment, as getLocalHome passes, uses the container's default JNDI settings.
    InitialContext initialContext = new InitialContext(environment);
    try {
      Object objRef = initialContext.lookup(jndiName);
      if (!narrowTo.isInstance(Remote.class)) {
        return objRef;
      }
      else {
        return PortableRemoteObject.narrow(objRef, narrowTo);
      }
    }
    finally {
      // Closed even when the lookup fails.
      initialContext.close();
    }
  }

  /**
   * Gets a jndi reference to the {@link com.jalvinex.sf.server.apps.frs.ReleaseLocalHome}. The assumption is that the
   * environment already has provider URLs, etc... for the jndi InitialContext.
   */
  public static ReleaseLocalHome getLocalHome() throws NamingException {
    // Shared with localHome: the first successful lookup by either method is what both return
    // afterwards. A failed lookup leaves it null so the next call retries.
    if (cachedLocalHome == null) {
      // Perform lookup of ReleaseLocalHome
      cachedLocalHome = (ReleaseLocalHome) lookupHome(
          null,
          ReleaseLocalHome.JNDI_NAME,
          ReleaseLocalHome.class
          );
    }
    return cachedLocalHome;
  }

  /**
   * Returns a local reference to the ReleaseLocalHome.
   *
   * @return a local reference to the ReleaseLocalHome
   */
  public static ReleaseLocalHome localHome() {
    if (cachedLocalHome == null) {
      try {
        InitialContext initialContext = new InitialContext();
        try {
          if (runningInWebSphere()) {
            // Under WebSphere the same name is prefixed with local:ejb/; elsewhere it is used
            // unchanged.
            cachedLocalHome = (ReleaseLocalHome)initialContext.lookup("local:ejb/" + ReleaseLocalHome.JNDI_NAME);
          }
          else {
            cachedLocalHome = (ReleaseLocalHome)initialContext.lookup(ReleaseLocalHome.JNDI_NAME);
          }
        }
        finally {
          initialContext.close();
        }
      }
      catch (NamingException e) {
        // Naming failures become unchecked here, unlike getLocalHome, which declares
        // NamingException.
        throw new SfSystemException(e);
      }
    }
    return cachedLocalHome;
  }

  /**
   * Tests if we are running in WebSphere.  Just see if the ws.ext.dirs system property is set.
   *
   * @return True if running in WebSphere, false otherwise
   */
  private static boolean runningInWebSphere() {
    return System.getProperty("ws.ext.dirs") != null;
  }

}
