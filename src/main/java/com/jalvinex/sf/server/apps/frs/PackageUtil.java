package com.jalvinex.sf.server.apps.frs;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Helper class for getting a PackageLocalHome reference.
 */
public class PackageUtil {

  /**
   * Our cached reference to the PackageLocalHome.
   */
  private static PackageLocalHome cachedLocalHome = null;

  /**
   * Looks up the home interface of the specified EJB with the specified JNDI name. narrowTo is the class to use for
   * narrowing.
   */
  private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
    // A null environment, as getLocalHome passes, makes the context use the container's default
    // JNDI settings.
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
      // The context is closed even when the lookup throws, so a failed lookup leaves no context
      // open.
      initialContext.close();
    }
  }

  /**
   * Gets a jndi reference to the {@link PackageLocalHome}. The assumption is that the environment already has provider
   * URLs, etc... for the jndi InitialContext.
   */
  public static PackageLocalHome getLocalHome() throws NamingException {
    // getLocalHome and localHome share this cache, so whichever succeeds first fixes the home both
    // return. A failed lookup leaves it null and the next call tries again.
    if (cachedLocalHome == null) {
      // Perform lookup of PackageLocalHome
      cachedLocalHome = (PackageLocalHome) lookupHome(
          null,
          "java:app/saturn/Package!com.jalvinex.sf.server.apps.frs.PackageLocalHome",
          PackageLocalHome.class
          );
    }
    return cachedLocalHome;
  }

  /**
   * Returns a local reference to the PackageLocalHome.
   *
   * @return a local reference to the PackageLocalHome
   */
  public static PackageLocalHome localHome() {
    if (cachedLocalHome == null) {
      try {
        InitialContext initialContext = new InitialContext();
        try {
          if (runningInWebSphere()) {
            // The local:ejb/ prefix is added only when ws.ext.dirs is set. The rest of the name
            // must stay identical to the string in getLocalHome.
            cachedLocalHome = (PackageLocalHome)initialContext.lookup("local:ejb/java:app/saturn/Package!com.jalvinex.sf.server.apps.frs.PackageLocalHome");
          }
          else {
            cachedLocalHome = (PackageLocalHome)initialContext.lookup("java:app/saturn/Package!com.jalvinex.sf.server.apps.frs.PackageLocalHome");
          }
        }
        finally {
          initialContext.close();
        }
      }
      catch (NamingException e) {
        // Unlike getLocalHome, naming failures are rethrown unchecked, so callers need no throws
        // clause.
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
