package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility factory class for the local access to AutoAssign EJBs.
 */
public class AutoAssignUtil {

  /**
   * Cached local home
   */
  private static AutoAssignLocalHome cachedLocalHome = null;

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
   * Retrieve the local home interface for the AutoAssignLocal entity.
   *
   * @return the local home interface.
   */
  public static AutoAssignLocalHome getLocalHome()
    throws NamingException {

    // Shares cachedLocalHome with localHome(). This path never adds the WebSphere prefix, and the
    // first caller fills the cache for both.
    if (cachedLocalHome == null) {
      cachedLocalHome = (AutoAssignLocalHome) lookupHome(null, AutoAssignLocalHome.JNDI_NAME,
                                                         AutoAssignLocalHome.class);
    }
    return cachedLocalHome;
  }

  /**
   * Retrieve the local home interface for the AutoAssignLocal entity.
   *
   * @return the local home interface.
   */
  public static AutoAssignLocalHome localHome()
    {

    if (cachedLocalHome == null) {

      try {
        InitialContext initialContext = new InitialContext();
        try {
          // Under WebSphere the JNDI name is looked up with the "local:ejb/" prefix.
          if (runningInWebSphere()) {
            cachedLocalHome = (AutoAssignLocalHome) initialContext.lookup("local:ejb/" + AutoAssignLocalHome.JNDI_NAME);
          } else {
            cachedLocalHome = (AutoAssignLocalHome) initialContext.lookup(AutoAssignLocalHome.JNDI_NAME);
          }
        }
        finally {
          initialContext.close();
        }
      }
      catch (NamingException e) {
        // The cache remains null after a failed lookup, so a later call tries again.
        throw new SfSystemException(e);
      }
    }

    return cachedLocalHome;
  }

  // Detects WebSphere by the presence of the "ws.ext.dirs" system property.
  private static boolean runningInWebSphere() {
    // Only whether the property is set is tested, not its value.
    if (System.getProperty("ws.ext.dirs") != null) {
      return true;
    } else {
      return false;
    }
  }


}
