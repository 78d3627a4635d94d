package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Convenient routines for obtaining the local home for this session bean.
 */
public class TaskAlertPreferenceHelperUtil {
  /**
   * Filled by the first successful lookup and reused for all later calls.
   */
  private static TaskAlertPreferenceHelperLocalHome cachedLocalHome = null;

  /**
   * The JNDI context is always closed, even when the lookup throws.
   */
  private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
      throws NamingException {
    // Obtain an initial JNDI context
    InitialContext jndi = new InitialContext(environment);

    try {
      // Look up the home interface in JNDI and
      // 'narrow' it to the appropriate type
      Object ref = jndi.lookup(jndiName);

      // is this an RMI-IIOP type?
      if (!narrowTo.isInstance(Remote.class)) {
        return ref;
      }
      else {
        return PortableRemoteObject.narrow(ref, narrowTo);
      }
    }
    finally {
      jndi.close();
    }
  }

  /**
   * Unlike localHome(), this passes NamingException to the caller.
   */
  public static TaskAlertPreferenceHelperLocalHome getLocalHome() throws NamingException {
    if (cachedLocalHome == null) {
      cachedLocalHome = (TaskAlertPreferenceHelperLocalHome) lookupHome(null,
          TaskAlertPreferenceHelperLocalHome.JNDI_NAME, TaskAlertPreferenceHelperLocalHome.class);
    }
    return cachedLocalHome;
  }

  /**
   * A failed lookup is fatal and rethrown unchecked, and the cache stays null so the next call
   * retries.
   */
  public static TaskAlertPreferenceHelperLocalHome localHome() {
    if (cachedLocalHome == null) {
      try {
        // Obtain an initial JNDI context.
        InitialContext jndi = new InitialContext();
        try {
          // Look up the local home interface
          if (TaskAlertPreferenceHelperUtil.runningInWebSphere()) {
            cachedLocalHome = (TaskAlertPreferenceHelperLocalHome) jndi.lookup(
                "local:ejb/" + TaskAlertPreferenceHelperLocalHome.JNDI_NAME);
          }
          else {
            cachedLocalHome = (TaskAlertPreferenceHelperLocalHome) jndi.lookup(
                TaskAlertPreferenceHelperLocalHome.JNDI_NAME);
          }
        }
        finally {
          jndi.close();
        }
      }
      catch (NamingException e) {
        // this is a fatal error
        throw new SfSystemException(e);
      }
    }

    return cachedLocalHome;
  }

  private static boolean runningInWebSphere() {
    // WebSphere is detected only by the presence of the ws.ext.dirs system property.
    return System.getProperty("ws.ext.dirs") != null;
  }
}
