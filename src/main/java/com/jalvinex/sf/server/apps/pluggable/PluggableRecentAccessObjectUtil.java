/*
 * Provides the PluggableRecentAccessObject local home, found once through JNDI and then held in a
 * static field. getLocalHome and localHome share that field, so a home found by either is returned
 * by both afterwards. The first declares NamingException and uses lookupHome with a null
 * environment. The second needs no handling from callers because it wraps NamingException in
 * SfSystemException, and it uses the local:ejb/ name form when the ws.ext.dirs property is
 * present.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class PluggableRecentAccessObjectUtil {
	/**
	 * Assigned only after a lookup and cast complete; until then each call performs a new lookup.
	 */
	private static PluggableRecentAccessObjectLocalHome cachedLocalHome = null;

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

	public static PluggableRecentAccessObjectLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {

			cachedLocalHome = (PluggableRecentAccessObjectLocalHome)
					lookupHome(null, "java:app/saturn/PluggableRecentAccessObject!com.jalvinex.sf.server.apps.pluggable.PluggableRecentAccessObjectLocalHome", PluggableRecentAccessObjectLocalHome.class);
		}
		return cachedLocalHome;
	}

	public static PluggableRecentAccessObjectLocalHome localHome() {
		if (cachedLocalHome == null) {
			try {
				InitialContext initialContext = new InitialContext();
				try {
					if(runningInWebSphere()) {
						cachedLocalHome = (PluggableRecentAccessObjectLocalHome) initialContext.lookup(
								"local:ejb/java:app/saturn/PluggableRecentAccessObject!com.jalvinex.sf.server.apps.pluggable.PluggableRecentAccessObjectLocalHome");
					} else {
						cachedLocalHome = (PluggableRecentAccessObjectLocalHome) initialContext.lookup(
								"java:app/saturn/PluggableRecentAccessObject!com.jalvinex.sf.server.apps.pluggable.PluggableRecentAccessObjectLocalHome");
					}
				} finally {
					// Released in finally so a failed lookup still closes the context.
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
