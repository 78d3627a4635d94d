/*
 * Finds the PageComponent local home over JNDI once and caches it statically, so later calls
 * return the same reference. getLocalHome leaves NamingException to the caller. localHome turns it
 * into the unchecked SfSystemException and chooses the lookup name by whether the server looks
 * like WebSphere.
 */
package com.jalvinex.sf.server.apps.page;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class PageComponentUtil {
  private static PageComponentLocalHome cachedLocalHome = null;

  /**
   * The InitialContext is closed in finally, so it is released whether the lookup succeeds or
   * throws.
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

  public static PageComponentLocalHome getLocalHome() throws NamingException {
    if (cachedLocalHome == null) {
      cachedLocalHome = (PageComponentLocalHome)lookupHome(null,
          "java:app/saturn/PageComponent!com.jalvinex.sf.server.apps.page.PageComponentLocalHome",
          PageComponentLocalHome.class);
    }
    return cachedLocalHome;
  }

  public static PageComponentLocalHome localHome() {
      if (cachedLocalHome == null) {
          try {
              InitialContext lContext = new InitialContext();
              try {
                  // Under WebSphere the same global name is looked up with a local:ejb/ prefix;
                  // elsewhere the plain java:app name is used.
                  if (runningInWebSphere()) {
                      cachedLocalHome = (PageComponentLocalHome) lContext.lookup("local:ejb/java:app/saturn/PageComponent!com.jalvinex.sf.server.apps.page.PageComponentLocalHome");
                  }
                  else {
                      cachedLocalHome = (PageComponentLocalHome) lContext.lookup("java:app/saturn/PageComponent!com.jalvinex.sf.server.apps.page.PageComponentLocalHome");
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

  private static boolean runningInWebSphere() {
    // True whenever the ws.ext.dirs system property is set, whatever its value.
    return (System.getProperty("ws.ext.dirs") != null);
  }

}
