package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility factory class for the local access to AutoAssignHelper EJBs.
 */
public class AutoAssignHelperUtil {

  /**
   * Cached local home
   */
  private static AutoAssignHelperLocalHome cachedLocalHome = null;

  /**
   * Perform a home object lookup.
   *
   * @param environment The environment to use if on remote JVM (ignored locally)
   * @param jndiName    The name to find
   * @param narrowTo    The class to narrow to
   * @return the narrowed home object.
   * @throws javax.naming.NamingException if the lookup fails
   */
  private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
    throws NamingException {
    // A null environment makes InitialContext use the default naming properties.
    InitialContext initialContext = new InitialContext(environment);
    try {
      Object objRef = initialContext.lookup(jndiName);

      //  only narrow if necessary
      if (!narrowTo.isInstance(Remote.class)) {
        return objRef;
      }
      else {
        return PortableRemoteObject.narrow(objRef, narrowTo);
      }
    }
    finally {
      initialContext.close();
    }
  }

  /**
   * Retrieve the local home interface for the AutoAssignHelperLocal entity.
   *
   * @return the local home interface.
   */
  public static AutoAssignHelperLocalHome getLocalHome()
    throws NamingException {

    // Shares cachedLocalHome with localHome(). This path never adds the WebSphere prefix, and
    // whichever method runs first fills the cache.
    if (cachedLocalHome == null) {
      cachedLocalHome = (AutoAssignHelperLocalHome) lookupHome(null, AutoAssignHelperLocalHome.JNDI_NAME,
                                                               AutoAssignHelperLocalHome.class);
    }

    return cachedLocalHome;
  }

  /**
   * Retrieve the local home interface for the AutoAssignHelperLocal entity.
   *
   * @return the local home interface.
   */
  public static AutoAssignHelperLocalHome localHome()
    {

    if (cachedLocalHome == null) {

      try {

        InitialContext initialContext = new InitialContext();
        try {
          // Under WebSphere the same name is looked up with the "local:ejb/" prefix.
          if (runningInWebSphere()) {
            cachedLocalHome = (AutoAssignHelperLocalHome) initialContext.lookup("local:ejb/" + AutoAssignHelperLocalHome.JNDI_NAME);
          } else {
            cachedLocalHome = (AutoAssignHelperLocalHome) initialContext.lookup(AutoAssignHelperLocalHome.JNDI_NAME);
          }
        }
        finally {
          initialContext.close();
        }
      }
      catch (NamingException e) {
        // The cache stays null on failure, so the next call retries the lookup. Callers need not
        // declare NamingException.
        throw new SfSystemException(e);
      }
    }

    return cachedLocalHome;
  }

  // Detects WebSphere by the presence of the "ws.ext.dirs" system property.
  private static boolean runningInWebSphere() {
    // Only the presence of the property matters; its value is ignored.
    if (System.getProperty("ws.ext.dirs") != null) {
      return true;
    } else {
      return false;
    }
  }


}
