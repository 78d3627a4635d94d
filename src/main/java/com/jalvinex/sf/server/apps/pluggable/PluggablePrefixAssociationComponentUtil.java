/*
 * Looks up and caches the local home for the prefix association bean. Both public methods read and
 * fill the one static cachedLocalHome, so only the first successful call does a JNDI lookup.
 * getLocalHome goes through lookupHome with a null environment and the java:app name, declaring
 * NamingException. localHome builds its own InitialContext, picks the name from a system property,
 * and rethrows naming failures as SfSystemException.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class PluggablePrefixAssociationComponentUtil {
	/**
	 * Null means not yet found; an exception during lookup leaves it null, so a later call
	 * retries.
	 */
	private static PluggablePrefixAssociationComponentLocalHome cachedLocalHome = null;

	private static Object lookupHome(Hashtable environment, String jndiName, @SuppressWarnings("rawtypes") Class narrowTo) throws NamingException {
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

	public static PluggablePrefixAssociationComponentLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {

			cachedLocalHome = (PluggablePrefixAssociationComponentLocalHome)
					lookupHome(null, "java:app/saturn/PluggablePrefixAssociationComponent!com.jalvinex.sf.server.apps.pluggable.PluggablePrefixAssociationComponentLocalHome", PluggablePrefixAssociationComponentLocalHome.class);
		}
		return cachedLocalHome;
	}

	public static PluggablePrefixAssociationComponentLocalHome localHome() {
		if (cachedLocalHome == null) {
			try {
				InitialContext initialContext = new InitialContext();
				try {
					// With ws.ext.dirs set, the java:app name is looked up behind the local:ejb/
					// prefix instead of directly.
					if(runningInWebSphere()) {
						cachedLocalHome = (PluggablePrefixAssociationComponentLocalHome) initialContext.lookup(
								"local:ejb/java:app/saturn/PluggablePrefixAssociationComponent!com.jalvinex.sf.server.apps.pluggable.PluggablePrefixAssociationComponentLocalHome");
					} else {
						cachedLocalHome = (PluggablePrefixAssociationComponentLocalHome) initialContext.lookup(
								"java:app/saturn/PluggablePrefixAssociationComponent!com.jalvinex.sf.server.apps.pluggable.PluggablePrefixAssociationComponentLocalHome");
					}
				} finally {
					// Runs whether the lookup succeeded or threw.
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
