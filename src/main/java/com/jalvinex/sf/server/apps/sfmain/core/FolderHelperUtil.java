/*
 * Finds the folder helper home through JNDI and keeps it in one static field, so later calls skip
 * the lookup. getLocalHome passes a checked NamingException to its caller, while localHome turns
 * it into SfSystemException and uses a WebSphere-specific name when that server is detected.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class that simplifies resource lookup of FolderHelperLocal.
 */
public class FolderHelperUtil {

	private static FolderHelperLocalHome cachedLocalHome = null;

	/**
	 * Standard EJB helper method.
	 * Lookup and return requested home.
	 */
	private static Object lookupHome(Hashtable environment,
																	 String jndiName,
																	 Class narrowTo)
			throws NamingException {
		InitialContext initialContext = new InitialContext(environment);
		try {
			Object objRef = initialContext.lookup(jndiName);

			// only narrow if necessary
			if (!narrowTo.isInstance(Remote.class))
				return objRef;
			else
				return PortableRemoteObject.narrow(objRef, narrowTo);
		} finally {
			// Closed in finally so the context is released even when the lookup throws.
			initialContext.close();
		}
	}

	/**
	 * Get home interface to FolderHelperLocal. Helper method for Web tier code.
	 */
	public static FolderHelperLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome = (FolderHelperLocalHome) lookupHome(null, FolderHelperLocalHome.JNDI_NAME, FolderHelperLocalHome.class);
		}
		return cachedLocalHome;
	}

	public static FolderHelperLocalHome localHome() {
		if (cachedLocalHome == null) {
			try {
				InitialContext initialContext = new InitialContext();
				try {
          // On WebSphere the same name is looked up under the local:ejb/ prefix.
          if (runningInWebSphere()) {
            cachedLocalHome = (FolderHelperLocalHome) initialContext.lookup("local:ejb/" + FolderHelperLocalHome.JNDI_NAME);
          } else {
            cachedLocalHome = (FolderHelperLocalHome) initialContext.lookup(FolderHelperLocalHome.JNDI_NAME);
          }
        } finally {
					initialContext.close();
				}
			} catch (NamingException e) {
				// Rethrown unchecked, so callers need not declare NamingException.
				throw new SfSystemException(e);
			}
		}

		return cachedLocalHome;
	}

  /**
   * WebSphere is assumed whenever the ws.ext.dirs system property is set, whatever its value.
   */
  private static boolean runningInWebSphere() {
    return System.getProperty("ws.ext.dirs") != null;
  }
}
