/*
 * Finds the local home for the PlanningFolderStats bean through JNDI and caches it in a static
 * field shared by its two public methods. Whichever method succeeds first fills the cache, and
 * both return it from then on. getLocalHome throws NamingException to its caller, while localHome
 * wraps failures in SfSystemException and uses a local:ejb prefix when the ws.ext.dirs system
 * property is present.
 */
package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * General home finder class used to find and cache Home classes... this one is for the PlanningFolderStats Manager ejb
 */
public class PlanningFolderStatsUtil {
	/**
	 * Stays null until a lookup succeeds; it is not synchronized, so concurrent first calls can
	 * each perform a lookup.
	 */
	private static PlanningFolderStatsLocalHome cachedLocalHome = null;

	/*
	* Returns an instance of the appropriate Home.
	*/
	private static Object lookupHome(Hashtable environment, String jndiName,
			Class narrowTo) throws NamingException {
		// Passing null as the environment gives a context with default settings.
		InitialContext initialContext = new InitialContext(environment);

		try {
			Object objRef = initialContext.lookup(jndiName);

			// only narrow if necessary
			if (narrowTo.isInstance(Remote.class)) {
				return PortableRemoteObject.narrow(objRef, narrowTo);
			} else {
				return objRef;
			}
		} finally {
			// The context is closed whether the lookup returns or throws.
			initialContext.close();
		}
	}


		/**
	* Returns the local home interface for PlanningFolderStats.
	*/
	public static PlanningFolderStatsLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			// Looks up the name made of the app-scoped bean name, '!', and the local home
			// interface name.
			cachedLocalHome = (PlanningFolderStatsLocalHome) lookupHome(
					null,
					"java:app/saturn" + "/PlanningFolderStats"
							+ '!'
							+ "com.jalvinex.sf.server.apps.planning.PlanningFolderStatsLocalHome",
					com.jalvinex.sf.server.apps.planning.PlanningFolderStatsLocalHome.class);
		}

		return cachedLocalHome;
	}

	public static PlanningFolderStatsLocalHome localHome() {
		// A cached home from either method short-circuits the JNDI work.
		if (cachedLocalHome != null) return cachedLocalHome;
		try {
			InitialContext initialContext = new InitialContext();
			try {
				// WebSphere needs the local:ejb prefix for local home lookups.
				if ( runningInWebSphere() ) {
					cachedLocalHome = (PlanningFolderStatsLocalHome) initialContext.lookup("local:ejb"
							+ "/java:app/saturn"
							+ "/PlanningFolderStats"
							+ '!'
							+ "com.jalvinex.sf.server.apps.planning.PlanningFolderStatsLocalHome");
				}
				else {
					cachedLocalHome = (PlanningFolderStatsLocalHome) initialContext.lookup("java:app/saturn"
							+ "/PlanningFolderStats"
							+ '!'
							+ "com.jalvinex.sf.server.apps.planning.PlanningFolderStatsLocalHome");
				}
			} finally {
				initialContext.close();
			}
		} catch (NamingException e) {
			// Naming failures become unchecked system exceptions here.
			throw new SfSystemException(e);
		}
		return cachedLocalHome;

	}

	private static boolean runningInWebSphere() {
		// The property only has to exist; its value is not examined.
		if ( System.getProperty("ws.ext.dirs") != null )
			return true;
		return false;
	}
}
