package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * The class is used to retrieve the home interfaces of the session beans.
 * It takes care of the JNDI-lookup.
 */
public class StatisticsEventListenerUtil {
  /**
   * One home is shared by every caller in this class loader once either lookup method has filled
   * it.
   */
  private static StatisticsEventListenerLocalHome cachedLocalHome = null;

  /**
   * Generic lookup routine. Opens an anonymous InitialContext, looks up the
   * name in this context, closes the context and narrows the result.
   */
  
  private static Object lookupHome(Hashtable environment,
                                   String jndiName, Class narrowTo)
    throws NamingException {
    // Obtain initial context
    InitialContext initialContext = new InitialContext(environment);

    // The context is closed in finally, so it is released even when the lookup throws.
    try {
      Object objRef = initialContext.lookup(jndiName);

      // only narrow if necessary
      if (narrowTo.isInstance(Remote.class)) {
        return PortableRemoteObject.narrow(objRef, narrowTo);
      } else {
        return objRef;
      }
    } finally {
      // Close context
      initialContext.close();
    }
  }

    public static StatisticsEventListenerLocalHome getLocalHome()
    throws NamingException
  {
    // This path and localHome() fill the same cache, so whichever runs first decides the cached
    // home. The field is not synchronized, so concurrent first calls may each do the lookup.
    if (cachedLocalHome == null)
    {
      cachedLocalHome = (StatisticsEventListenerLocalHome)
                          lookupHome(null, StatisticsEventListenerLocalHome.JNDI_NAME,
          StatisticsEventListenerLocalHome.class);
    }
    return cachedLocalHome;
  }

  /**
   * This method helps in obtaining the StatisticsEventListenerLocalHome::Local home interface from
   * a client. This method might not be optimal if we make several calls to the
   * bean in a single method. In that case create your own during the first call
   * and use it thruout.
   */
  public static StatisticsEventListenerLocalHome localHome()
  {
    // Unlike getLocalHome, a NamingException here is wrapped in an unchecked SfSystemException.
    if (cachedLocalHome == null)
    {
      try {
        InitialContext initialContext = new InitialContext();
        try {
          if (runningInWebSphere()) {
            // Under WebSphere the local home is looked up with the "local:ejb/" prefix in front of
            // the global name.
            cachedLocalHome = (StatisticsEventListenerLocalHome) initialContext.lookup("local:ejb/" + StatisticsEventListenerLocalHome.JNDI_NAME);
          } else {
            cachedLocalHome = (StatisticsEventListenerLocalHome) initialContext.lookup(StatisticsEventListenerLocalHome.JNDI_NAME);
          }
        } finally {
          // Closed in finally, so the context is released even when the lookup or cast fails.
          initialContext.close();
        }
      } catch (NamingException namingException) {
        throw new SfSystemException(namingException);
      }
    }
    return cachedLocalHome;
  }

  private static boolean runningInWebSphere() {
    // WebSphere is detected only by the "ws.ext.dirs" system property being set. Any value, even
    // empty, counts.
    return System.getProperty("ws.ext.dirs") != null;
  }
}
