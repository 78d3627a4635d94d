/*
 * Locates the PluggablePermission local home by JNDI and keeps it in a static cache used by both
 * getLocalHome and localHome. getLocalHome looks up the java:app name through lookupHome with a
 * null environment and lets NamingException escape. localHome opens its own context, adds the
 * local:ejb/ prefix when the ws.ext.dirs property is set, and turns NamingException into the
 * unchecked SfSystemException.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class PluggablePermissionUtil {
	/**
	 * Filled by the first successful lookup from either method; a home cast that fails throws
	 * ClassCastException, which localHome does not wrap.
	 */
	private static PluggablePermissionLocalHome cachedLocalHome = null;

	private static Object lookupHome(Hashtable environment, String jndiName,
			@SuppressWarnings("rawtypes") Class narrowTo) throws NamingException {
		InitialContext initialContext = new InitialContext(environment);
		try {
			Object objRef = initialContext.lookup(jndiName);
			if(!narrowTo.isInstance(Remote.class)) {
				return objRef;
			}

			return PortableRemoteObject.narrow(objRef, narrowTo);
		} finally {
			initialContext.close();
		}
	}

	public static PluggablePermissionLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {

			cachedLocalHome = (PluggablePermissionLocalHome)
					lookupHome(null, "java:app/saturn/PluggablePermission!com.jalvinex.sf.server.apps.pluggable.PluggablePermissionLocalHome", PluggablePermissionLocalHome.class);
		}
		return cachedLocalHome;
	}

	public static PluggablePermissionLocalHome localHome() {
		if (cachedLocalHome == null) {
			try {
				InitialContext initialContext = new InitialContext();
				try {
					if(runningInWebSphere()) {
						cachedLocalHome = (PluggablePermissionLocalHome) initialContext.lookup(
								"local:ejb/java:app/saturn/PluggablePermission!com.jalvinex.sf.server.apps.pluggable.PluggablePermissionLocalHome");
					} else {
						cachedLocalHome = (PluggablePermissionLocalHome) initialContext.lookup(
								"java:app/saturn/PluggablePermission!com.jalvinex.sf.server.apps.pluggable.PluggablePermissionLocalHome");
					}
				} finally {
					// Closing in finally releases the context even when the lookup fails.
					initialContext.close();
				}
			} catch (NamingException e) {
				throw new SfSystemException(e);
			}
		}
		return cachedLocalHome;
	}

	private static boolean runningInWebSphere() {
		return System.getProperty("ws.ext.dirs") != null;
	}
}
