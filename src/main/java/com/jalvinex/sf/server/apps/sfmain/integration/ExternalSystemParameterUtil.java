/*
 * Finds and caches the local home for external system parameters through JNDI. getLocalHome and
 * localHome fill the same static cachedLocalHome, so whichever runs first does the lookup and
 * later calls of either return that object. getLocalHome reports failures as a checked
 * NamingException. localHome wraps them in the unchecked SfSystemException, and it prefixes the
 * name with local:ejb/ when the ws.ext.dirs system property is set.
 */
package com.jalvinex.sf.server.apps.sfmain.integration;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility Class for finding ExternalSystemParameter SFHOME object.
 * 
 */
public class ExternalSystemParameterUtil {
  /**
   * Null until a lookup succeeds and never reset in this class, so one lookup serves all later
   * calls.
   */
  private static ExternalSystemParameterLocalHome cachedLocalHome = null;

  /**
   * Opens a context with the given environment, where null means the default one. It closes the
   * context in the finally block even when the lookup throws.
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
   * Returns Local Home for ExternalSystemParameter
   *
   * @return Local Home for ExternalSystemParameter
   */
  public static ExternalSystemParameterLocalHome getLocalHome() throws NamingException {
    if (cachedLocalHome == null) {
      // Uses the plain JNDI_NAME with no local:ejb/ prefix, whatever ws.ext.dirs holds.
      cachedLocalHome = (ExternalSystemParameterLocalHome) lookupHome(null,
          ExternalSystemParameterLocalHome.JNDI_NAME, ExternalSystemParameterLocalHome.class);
    }
    return cachedLocalHome;
  }

  /**
   * Returns Local Home for ExternalSystemParameter using an unchecked exception
   *
   * @return Local Home for ExternalSystemParameter
   */
  public static ExternalSystemParameterLocalHome localHome() {
    if (cachedLocalHome == null) {
      try {
        InitialContext initialContext = new InitialContext();
        try {
          // The name chosen depends only on ws.ext.dirs, checked each time the home is not yet
          // cached.
          if (runningInWebSphere()) {
            cachedLocalHome = (ExternalSystemParameterLocalHome) initialContext.lookup("local:ejb/" + ExternalSystemParameterLocalHome.JNDI_NAME);
          } else {
            cachedLocalHome = (ExternalSystemParameterLocalHome) initialContext.lookup(ExternalSystemParameterLocalHome.JNDI_NAME);
          }
        } finally {
          initialContext.close();
        }
      } catch (NamingException e) {
        // A failed lookup leaves cachedLocalHome null, so the next call tries again.
        throw new SfSystemException(e);
      }
    }
    return cachedLocalHome;
  }

  private static boolean runningInWebSphere() {
    // Only the presence of the property matters, not its value.
    return System.getProperty("ws.ext.dirs") != null;
  }
}
