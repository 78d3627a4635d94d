/*
 * Finds the local home for the PlanningFolderStatsSnapshots bean through JNDI and keeps it in a
 * static field so later calls skip the lookup. getLocalHome and localHome share that one cache:
 * whichever succeeds first fills it, and both return the cached object afterwards. getLocalHome
 * passes NamingException to its caller. localHome wraps that exception in SfSystemException and
 * adds a local:ejb prefix to the name when the ws.ext.dirs system property is set.
 */
package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * General home finder class used to find and cache Home classes... this one is for the PlanningFolderStatsSnapshots Manager ejb
 */
public class PlanningFolderStatsSnapshotsUtil {
	/**
	 * Null until the first successful lookup and never reset afterwards; it is read and written
	 * without synchronization, so two first calls at once may each do their own lookup.
	 */
	private static PlanningFolderStatsSnapshotsLocalHome cachedLocalHome = null;

	/*
	* Returns an instance of the appropriate Home.
	*/
	private static Object lookupHome(Hashtable environment, String jndiName,
			Class narrowTo) throws NamingException {
		// A null environment gives an initial context built from the default environment.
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
			// Closed on every path, including when the lookup throws.
			initialContext.close();
		}
	}


		/**
	* Returns the local home interface for PlanningFolderStatsSnapshots.
	*/
	public static PlanningFolderStatsSnapshotsLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			// The name is the app-scoped bean name followed by '!' and the fully qualified local
			// home interface, selecting that view of the bean.
			cachedLocalHome = (PlanningFolderStatsSnapshotsLocalHome) lookupHome(
					null,
					"java:app/saturn" + "/PlanningFolderStatsSnapshots"
							+ '!'
							+ "com.jalvinex.sf.server.apps.planning.PlanningFolderStatsSnapshotsLocalHome",
					com.jalvinex.sf.server.apps.planning.PlanningFolderStatsSnapshotsLocalHome.class);
		}

		return cachedLocalHome;
	}

	public static PlanningFolderStatsSnapshotsLocalHome localHome() {
		// Returns at once once either method has filled the cache, so the WebSphere branch is only
		// taken on the first call.
		if (cachedLocalHome != null) return cachedLocalHome;
		try {
			InitialContext initialContext = new InitialContext();
			try {
				// WebSphere needs the local:ejb prefix for local home lookups.
				if ( runningInWebSphere() ) {
					cachedLocalHome = (PlanningFolderStatsSnapshotsLocalHome) initialContext.lookup("local:ejb"
							+ "/java:app/saturn"
							+ "/PlanningFolderStatsSnapshots"
							+ '!'
							+ "com.jalvinex.sf.server.apps.planning.PlanningFolderStatsSnapshotsLocalHome");
				}
				else {
					cachedLocalHome = (PlanningFolderStatsSnapshotsLocalHome) initialContext.lookup("java:app/saturn"
							+ "/PlanningFolderStatsSnapshots"
							+ '!'
							+ "com.jalvinex.sf.server.apps.planning.PlanningFolderStatsSnapshotsLocalHome");
				}
			} finally {
				initialContext.close();
			}
		} catch (NamingException e) {
			// Turns the checked naming failure into an unchecked system exception, so callers need
			// no throws clause.
			throw new SfSystemException(e);
		}
		return cachedLocalHome;

	}

	private static boolean runningInWebSphere() {
		// Any value of the property, even an empty string, counts as running there.
		if ( System.getProperty("ws.ext.dirs") != null )
			return true;
		return false;
	}
}
