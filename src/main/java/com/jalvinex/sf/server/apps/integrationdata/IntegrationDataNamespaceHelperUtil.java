package com.jalvinex.sf.server.apps.integrationdata;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Finds and caches the helper's local home. The cache is static, so it is kept for the life of the
 * class.
 */
public class IntegrationDataNamespaceHelperUtil {

  /**
   * Our cached reference to the IntegrationDataNamespaceHelperLocalHome.
   */
  private static IntegrationDataNamespaceHelperLocalHome cachedLocalHome = null;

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
      // Closed even when the lookup throws.
      initialContext.close();
    }
  }

  /**
   * Gets a jndi reference to the {@link IntegrationDataNamespaceHelperLocalHome}. The assumption is that the
   * environment already has provider URLs, etc... for the jndi InitialContext.
   */
  public static IntegrationDataNamespaceHelperLocalHome getLocalHome() throws NamingException {
    // Shared with localHome: whichever method succeeds first fixes the home both return. A failed
    // lookup leaves it null, so the next call tries again.
    if (cachedLocalHome == null) {
      // Perform lookup of IntegrationDataNamespaceHelperLocalHome
      cachedLocalHome = (IntegrationDataNamespaceHelperLocalHome) lookupHome(
          null,
          IntegrationDataNamespaceHelperLocalHome.JNDI_NAME,
          IntegrationDataNamespaceHelperLocalHome.class
          );
    }
    return cachedLocalHome;
  }

  /**
   * Returns a local reference to the IntegrationDataNamespaceHelperLocalHome.
   *
   * @return a local reference to the IntegrationDataNamespaceHelperLocalHome
   */
  public static IntegrationDataNamespaceHelperLocalHome localHome() {
    if (cachedLocalHome == null) {
      try {
        InitialContext initialContext = new InitialContext();
        try {
          if (runningInWebSphere()) {
            // The local:ejb/ prefix is added only when ws.ext.dirs is set; otherwise the plain
            // name is used.
            cachedLocalHome = (IntegrationDataNamespaceHelperLocalHome)initialContext.lookup("local:ejb/" + IntegrationDataNamespaceHelperLocalHome.JNDI_NAME);
          }
          else {
            cachedLocalHome = (IntegrationDataNamespaceHelperLocalHome)initialContext.lookup(IntegrationDataNamespaceHelperLocalHome.JNDI_NAME);
          }
        }
        finally {
          initialContext.close();
        }
      }
      catch (NamingException e) {
        // Naming failures are rethrown unchecked here, while getLocalHome declares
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
