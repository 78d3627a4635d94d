/*
 * Finds the File Release Services EJB home interfaces through JNDI and keeps one remote home and
 * one local home in static fields for reuse. Each lookup opens a new InitialContext and closes it
 * before returning. Remote homes are narrowed through PortableRemoteObject, while local homes are
 * cast directly. getHome(Hashtable) skips the cache. getLocalHome and localHome share the same
 * cached local home, so whichever runs first decides which binding is reused.
 */
package com.jalvinex.sf.server.api.frs;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class FrsUtil {
  /**
   * The singleton instance of the Remote interface for File Release Services
   */
  private static FrsRemoteHome cachedRemoteHome = null;

  /**
   * The singleton instance of the Local interface for File Release Services
   */
  private static FrsLocalHome cachedLocalHome = null;

  /**
   * Looks up the home interface bound to <i>jndiName</i> in the given environment.
   */
  private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
    InitialContext jndiContext = new InitialContext(environment);
    try {
      Object ejbRef = jndiContext.lookup(jndiName);
      // Only types that extend java.rmi.Remote need RMI-IIOP narrowing, so a local home class such
      // as FrsLocalHome gets the plain reference back.
      if (!Remote.class.isAssignableFrom(narrowTo)) {
        return ejbRef;
      } else {
        return PortableRemoteObject.narrow(ejbRef, narrowTo);
      }
    } finally {
      jndiContext.close();
    }
  }

  public static FrsRemoteHome getHome() throws NamingException {
    if (cachedRemoteHome == null) {
      cachedRemoteHome = (FrsRemoteHome) lookupHome(null, "java:app/saturn/Frs!com.jalvinex.sf.server.api.frs.FrsRemoteHome", FrsRemoteHome.class);
    }
    return cachedRemoteHome;
  }

  /**
   * Looks up with the caller's environment on every call and never reads or fills the cached
   * remote home.
   */
  public static FrsRemoteHome getHome(Hashtable environment) throws NamingException {
    return (FrsRemoteHome) lookupHome(environment, "java:app/saturn/Frs!com.jalvinex.sf.server.api.frs.FrsRemoteHome", FrsRemoteHome.class);
  }

  public static FrsLocalHome getLocalHome() throws NamingException {
    if (cachedLocalHome == null) {
      cachedLocalHome = (FrsLocalHome) lookupHome(null, "java:app/saturn/Frs!com.jalvinex.sf.server.api.frs.FrsLocalHome", FrsLocalHome.class);
    }
    return cachedLocalHome;
  }


  /**
   * Returns the cached local home, using the WebSphere local binding when running there.
   */
  public static FrsLocalHome localHome() {
    if (cachedLocalHome == null) {
     try {
      InitialContext ctx = new InitialContext();
      try {
          // True when the ws.ext.dirs system property is set; the lookup name then gets the
          // "local:ejb/" prefix.
          if (runningInWebSphere())
            cachedLocalHome =
                  (FrsLocalHome) ctx.lookup("local:ejb/java:app/saturn/Frs!com.jalvinex.sf.server.api.frs.FrsLocalHome");
          else
            cachedLocalHome = (FrsLocalHome) ctx.lookup("java:app/saturn/Frs!com.jalvinex.sf.server.api.frs.FrsLocalHome");
        } finally {
        ctx.close();
      }
     } catch (NamingException e) {
       // SfSystemException is thrown without a throws clause, so callers of localHome handle no
       // checked naming exception.
       throw new SfSystemException(e);
     }
    }
    return cachedLocalHome;
  }

  private static boolean runningInWebSphere() {
    String webSphereExtDir = "ws.ext.dirs";
    return System.getProperty(webSphereExtDir) != null;
  }
}
