/*
 * Locates the PageComponentSetting local home through JNDI and keeps it in a static field so later
 * calls skip the lookup. Two entry points share that cache. getLocalHome goes through lookupHome
 * and surfaces NamingException. localHome picks a WebSphere-specific name when needed and wraps
 * failures in SfSystemException.
 */
package com.jalvinex.sf.server.apps.page;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class PageComponentSettingUtil {
  private static PageComponentSettingLocalHome cachedLocalHome = null;

  /**
   * Opens a context with the given environment (null for defaults), looks up the name, and closes
   * the context in finally, even when the lookup throws.
   */
  private static Object lookupHome(final Hashtable environment, final String jndiName, final Class narrowTo)
      throws NamingException {
    InitialContext initialContext = new InitialContext(environment);
    try {
      Object objRef = initialContext.lookup(jndiName);
      if (!narrowTo.isInstance(Remote.class)) {
        return objRef;
      } else {
        return PortableRemoteObject.narrow(objRef, narrowTo);
      }
    }
    finally {
      initialContext.close();
    }
  }

  public static PageComponentSettingLocalHome getLocalHome() throws NamingException {
    if (cachedLocalHome == null) {
      cachedLocalHome = (PageComponentSettingLocalHome)lookupHome(null,
          "java:app/saturn/PageComponentSetting!com.jalvinex.sf.server.apps.page.PageComponentSettingLocalHome",
          PageComponentSettingLocalHome.class);
    }
    return cachedLocalHome;
  }

  /**
   * A failed lookup leaves the cache null, so the next call tries again; a result of the wrong
   * type fails the cast with a ClassCastException, which is not caught here.
   */
  public static PageComponentSettingLocalHome localHome() {
      if (cachedLocalHome == null) {
          try {
              InitialContext lContext = new InitialContext();
              try {
                  if (runningInWebSphere()) {
                      cachedLocalHome = (PageComponentSettingLocalHome) lContext.lookup("local:ejb/java:app/saturn/PageComponentSetting!com.jalvinex.sf.server.apps.page.PageComponentSettingLocalHome");
                  }
                  else {
                      cachedLocalHome = (PageComponentSettingLocalHome) lContext.lookup("java:app/saturn/PageComponentSetting!com.jalvinex.sf.server.apps.page.PageComponentSettingLocalHome");
                  }
              } finally {
                  lContext.close();
              }

          } catch (NamingException ne) {
              throw new SfSystemException(ne);
          }
      }
      return cachedLocalHome;
  }

  /**
   * WebSphere is detected only by whether the ws.ext.dirs system property is set.
   */
  private static boolean runningInWebSphere() {
    return (System.getProperty("ws.ext.dirs") != null);
  }

}
