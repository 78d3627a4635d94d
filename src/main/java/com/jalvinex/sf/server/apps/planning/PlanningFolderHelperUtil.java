package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * This is a simple utility class to handle lookup for the PlanningFolderHelper session bean.
 */
public class PlanningFolderHelperUtil {
  /**
   * Stores a local home for future use.
   */
  private static PlanningFolderHelperLocalHome cachedLocalHome = null;

  /**
   * Looks up an EJB at the given location.
   *
   * @param environment the environment properties to use during lookup, or <code>null</code>
   *                    to use the default properties specified by the admin
   * @param jndiName    the JNDI name of the desired EJB
   * @param narrowTo    the class to narrow to
   * @return the EJB
   * @throws NamingException if the lookup failed for any reason
   */
  private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
    // The context is closed in the finally block even when the lookup throws.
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

  /**
   * Gets a reference to the local home interface of the PlanningFolderHelper EJB, caching it for later calls.
   *
   * @return the local home
   * @throws NamingException if the lookup failed
   */
  public static PlanningFolderHelperLocalHome getLocalHome() throws NamingException {
    // Shares cachedLocalHome with localHome(), so whichever method runs first stores the home both
    // then return.
    if (cachedLocalHome == null) {
      cachedLocalHome = (PlanningFolderHelperLocalHome) lookupHome(null, PlanningFolderHelperLocalHome.JNDI_NAME, PlanningFolderHelperLocalHome.class);
    }
    return cachedLocalHome;
  }

  /**
   * Gets the local home of the PlanningFolderHelper EJB, caching it for later calls.
   * @return the local home for the EJB
   * @throws SfSystemException if the lookup failed
   */
  public static PlanningFolderHelperLocalHome localHome() {
    // Unlike getLocalHome, a NamingException is rethrown as an unchecked SfSystemException.
    if (cachedLocalHome == null) {
      try {
        InitialContext initialContext = new InitialContext();
        try {
          // Under WebSphere the JNDI name is prefixed with "local:ejb/"; elsewhere the global name
          // is used directly.
          if (runningInWebSphere()) {
            cachedLocalHome = (PlanningFolderHelperLocalHome) initialContext.lookup("local:ejb/" + PlanningFolderHelperLocalHome.JNDI_NAME);
          } else {
            cachedLocalHome =  (PlanningFolderHelperLocalHome) initialContext.lookup(PlanningFolderHelperLocalHome.JNDI_NAME);
          }
        } finally {
          initialContext.close();
        }
      } catch (NamingException e) {
        throw new SfSystemException(e);
      }
    }
    return cachedLocalHome;
  }

  /**
   * Determines if this code is currently running in WebSphere or not
   *
   * @return true if WebSphere, false if not
   */
  private static boolean runningInWebSphere() {
    // Any value of ws.ext.dirs, even an empty one, counts as WebSphere; only an absent property
    // does not.
    return System.getProperty("ws.ext.dirs") != null;
  }

}
