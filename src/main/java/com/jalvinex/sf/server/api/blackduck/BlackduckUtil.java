/*
 * Finds the Blackduck bean homes in JNDI under fixed java:app names and keeps the default remote
 * and local homes in static fields once found. lookupHome does the shared work of opening a
 * context, looking up, narrowing only remote types and closing. getHome(environment) bypasses the
 * cache, and localHome chooses a prefixed name under WebSphere and turns NamingException into
 * SfSystemException.
 */
package com.jalvinex.sf.server.api.blackduck;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class BlackduckUtil {

	/**
	 * Static caches shared by every caller of this class. Once set, nothing here resets them.
	 */
	private static BlackduckRemoteHome cachedRemoteHome = null;
	private static BlackduckLocalHome cachedLocalHome = null;

	/**
	 * A null environment gives the default InitialContext. The context is closed in finally even
	 * when the lookup throws.
	 */
	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
			throws NamingException {
		InitialContext initialContext = new InitialContext(environment);
		try {
			Object objRef = initialContext.lookup(jndiName);
			// only remote homes are narrowed
			if (!Remote.class.isAssignableFrom(narrowTo)) {
				return objRef;
			}
			else {
				return PortableRemoteObject.narrow(objRef, narrowTo);
			}
		}
		finally {
			initialContext.close();
		}
	}

	public static BlackduckRemoteHome getHome()
			throws NamingException {
		if (cachedRemoteHome == null) {
			cachedRemoteHome = (BlackduckRemoteHome)lookupHome(null,
					"java:app/saturn/Blackduck!com.jalvinex.sf.server.api.blackduck.BlackduckRemoteHome",
					BlackduckRemoteHome.class);
		}

		return cachedRemoteHome;
	}

	/**
	 * Not cached: every call does a fresh lookup with the given environment.
	 */
	public static BlackduckRemoteHome getHome(Hashtable environment)
			throws NamingException {
		return (BlackduckRemoteHome)lookupHome(environment,
				"java:app/saturn/Blackduck!com.jalvinex.sf.server.api.blackduck.BlackduckRemoteHome",
				BlackduckRemoteHome.class);
	}

	public static BlackduckLocalHome getLocalHome()
			throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome = (BlackduckLocalHome)lookupHome(null,
					"java:app/saturn/Blackduck!com.jalvinex.sf.server.api.blackduck.BlackduckLocalHome",
					BlackduckLocalHome.class);
		}

		return cachedLocalHome;
	}

	public static BlackduckLocalHome localHome() {
		// Unlike getLocalHome, this method does not narrow and does not pass on NamingException.
		if (cachedLocalHome == null) {
			try {
				InitialContext initialContext = new InitialContext();
				try {
					// under WebSphere the local home is looked up with the local:ejb/ prefix
					if (runningInWebSphere()) {
						cachedLocalHome = (BlackduckLocalHome) initialContext.lookup(
								"local:ejb/java:app/saturn/Blackduck!com.jalvinex.sf.server.api.blackduck.BlackduckLocalHome");
					} else {
						cachedLocalHome = (BlackduckLocalHome) initialContext.lookup(
								"java:app/saturn/Blackduck!com.jalvinex.sf.server.api.blackduck.BlackduckLocalHome");
					}
				} finally {
					initialContext.close();
				}
			}
			catch (NamingException e) {
				throw new SfSystemException(e);
			}
		}

		return cachedLocalHome;
	}

	private static boolean runningInWebSphere() {
		return System.getProperty("ws.ext.dirs") != null;
	}

}
