package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Embedded EJB Reference utility for FolderLayout
 */
public class FolderLayoutUtil {

  /**
   * Cache the home interface to FolderLayout
   */
  private static FolderLayoutLocalHome cachedLocalHome = null;

  /**
   * Returns the JNDI reference to the <CODE>FolderLayout</CODE> local home interface
   * @param environment Properties to be passed to initial context. Can be <CODE>null</CODE> to use defaults.
   * @param jndiName Name to use for the JNDI lookup
   * @param narrowTo Class to which the EJB home reference should be narrowed during lookup
   * @return The home
   * @throws NamingException
   */
  private static Object lookupHome(Hashtable environment, String jndiName,
      Class narrowTo) throws NamingException {
    // A null environment makes the initial context use the default JNDI settings.
    InitialContext initialContext = new InitialContext(environment);
    try {
      Object objRef = initialContext.lookup(jndiName);
      if (narrowTo.isInstance(Remote.class)) {
        // Only narrow if it implements Remote.
        return PortableRemoteObject.narrow(objRef, narrowTo);
      } else {
        return objRef;
      }
    } finally {
      // The context is closed even when the lookup throws, and the found reference stays usable
      // after the close.
      initialContext.close();
    }
  }

  /**
   * Returns the local reference to the <CODE>FolderLayout</CODE> local home interface
   * @return The local home
   * @throws NamingException
   */
  public static FolderLayoutLocalHome getLocalHome() throws NamingException {
    // Only the first successful call does a JNDI lookup; later calls return the cached home. A
    // failed lookup leaves the cache null, so the next call tries again.
    if (cachedLocalHome == null) {
      cachedLocalHome = (FolderLayoutLocalHome) lookupHome(null,
          "java:app/saturn/FolderLayout!com.jalvinex.sf.server.apps.sfmain.field.FolderLayoutLocalHome", FolderLayoutLocalHome.class);
    }
    return cachedLocalHome;
  }

  /**
   * Returns the JNDI reference to the <CODE>FolderLayout</CODE> local home interface
   * @return The local home
   */
  public static FolderLayoutLocalHome localHome() {
    // Shares the cache with getLocalHome(), but wraps NamingException in an unchecked
    // SfSystemException.
    if (cachedLocalHome == null) {
      try {
        InitialContext initialContext = new InitialContext();
        try {
          // WebSphere needs the "local:ejb/" prefix in front of the same java:app name.
          if (runningInWebSphere()) {
            cachedLocalHome = (FolderLayoutLocalHome) initialContext.lookup("local:ejb/java:app/saturn/FolderLayout!com.jalvinex.sf.server.apps.sfmain.field.FolderLayoutLocalHome");
          } else {
            cachedLocalHome = (FolderLayoutLocalHome) initialContext.lookup("java:app/saturn/FolderLayout!com.jalvinex.sf.server.apps.sfmain.field.FolderLayoutLocalHome");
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
   * Check if running in WebSphere by checking for the existence of the ws.ext.dirs system property
   * @return true if running in websphere app server, else false
   */
  private static boolean runningInWebSphere() {
    // Only the presence of the property matters, not its value.
    return System.getProperty("ws.ext.dirs") != null;
  }
}
