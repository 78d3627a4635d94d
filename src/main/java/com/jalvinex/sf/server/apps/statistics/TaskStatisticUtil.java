/*
 * Finds the TaskStatistic local home through JNDI and caches it in a static field, the same way
 * TaskStatisticHelperUtil does for its bean but under a java:app name rather than java:global.
 * getLocalHome lets NamingException through, localHome wraps it in SfSystemException, and both
 * read and fill the one cached field.
 */
package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Looks up and caches the TaskStatistic local home
 */
public class TaskStatisticUtil {

	/**
	 * Stays null after a lookup that throws, so the next call retries.
	 */
	private static TaskStatisticLocalHome cachedLocalHome = null;

	/**
	 * The finally block closes the context whether the lookup or the narrow succeeds or throws.
	 */
	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
		InitialContext initialContext = new InitialContext(environment);
		try {
			Object objRef = initialContext.lookup(jndiName);
			if (!narrowTo.isInstance(Remote.class)) {
				return objRef;
			}
			Object home = PortableRemoteObject.narrow(objRef, narrowTo);
			return home;
		} finally {
			initialContext.close();
		}
	}

	/**
	 * A null environment makes InitialContext fall back to its default settings.
	 */
	public static TaskStatisticLocalHome getLocalHome() throws NamingException {
		if (TaskStatisticUtil.cachedLocalHome == null) {
			TaskStatisticUtil.cachedLocalHome =
			  (TaskStatisticLocalHome)TaskStatisticUtil.lookupHome(null, "java:app/saturn/TaskStatistic!com.jalvinex.sf.server.apps.statistics.TaskStatisticLocalHome", TaskStatisticLocalHome.class);
		}
		return TaskStatisticUtil.cachedLocalHome;
	}

	public static TaskStatisticLocalHome localHome() {
		if (TaskStatisticUtil.cachedLocalHome == null) {
			try {
				InitialContext initialContext = new InitialContext();
				try {
					// In WebSphere the name gets a "local:ejb/" prefix; elsewhere the plain
					// java:app name is used.
					if (TaskStatisticUtil.runningInWebSphere()) {
						TaskStatisticUtil.cachedLocalHome = (TaskStatisticLocalHome)initialContext.lookup("local:ejb/java:app/saturn/TaskStatistic!com.jalvinex.sf.server.apps.statistics.TaskStatisticLocalHome");
					} else {
						TaskStatisticUtil.cachedLocalHome = (TaskStatisticLocalHome)initialContext.lookup("java:app/saturn/TaskStatistic!com.jalvinex.sf.server.apps.statistics.TaskStatisticLocalHome");
					}
				} finally {
					initialContext.close();
				}
			} catch (NamingException e) {
				throw new SfSystemException(e);
			}
		}
		return TaskStatisticUtil.cachedLocalHome;
	}

	// WebSphere defines the ws.ext.dirs system property
	private static boolean runningInWebSphere() {
		// True for any non-null value of ws.ext.dirs.
		return System.getProperty("ws.ext.dirs") != null;
	}

}
// End of TaskStatisticUtil
