/*
 * Locates and caches the categorization helper's local home through JNDI. localHome() is the
 * unchecked entry point: on first use it looks up JNDI_NAME and wraps any NamingException as
 * SfSystemException. getLocalHome() goes through lookupHome instead and lets NamingException
 * propagate. Both share the static cache, so after the first successful lookup the cached home is
 * returned directly.
 */
package com.jalvinex.sf.server.apps.categorization;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class CategorizationHelperUtil {
	private static CategorizationHelperLocalHome cachedLocalHome = null;

	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
		InitialContext initialContext = new InitialContext(environment);
		try {
			Object objRef = initialContext.lookup(jndiName);

			//only narrow if necessary
			if (!narrowTo.isInstance(Remote.class)) {
				return objRef;
			} else {
				return PortableRemoteObject.narrow(objRef, narrowTo);
			}
		} finally {
			// The context is closed even when the lookup fails.
			initialContext.close();
		}
	}

	public static CategorizationHelperLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome =
				(CategorizationHelperLocalHome) lookupHome(
					null,
					CategorizationHelperLocalHome.JNDI_NAME,
					CategorizationHelperLocalHome.class);
		}
		return cachedLocalHome;
	}

	public static CategorizationHelperLocalHome localHome() {
		if (cachedLocalHome == null) {
			try {
				InitialContext initialContext = new InitialContext();
				try {
					// The name gets a local:ejb/ prefix when the ws.ext.dirs system property is
					// set.
					if (runningInWebSphere()) {
						cachedLocalHome =
							(CategorizationHelperLocalHome) initialContext.lookup(
								"local:ejb/" + CategorizationHelperLocalHome.JNDI_NAME);
					} else {
						cachedLocalHome =
							(CategorizationHelperLocalHome) initialContext.lookup(
								CategorizationHelperLocalHome.JNDI_NAME);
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

	private static boolean runningInWebSphere() {
		return (System.getProperty("ws.ext.dirs") != null);
	}
}
