/*
 * Finds the TaskStatisticHelper local home through JNDI and keeps it in a static field so later
 * calls skip the lookup. getLocalHome and localHome both fill and return the same cached field, so
 * whichever runs first decides the instance the other returns. getLocalHome passes NamingException
 * to its caller, while localHome wraps it in SfSystemException and uses a "local:ejb/" prefixed
 * name when runningInWebSphere reports true.
 */
package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Looks up and caches the TaskStatisticHelper local home
 */
public class TaskStatisticHelperUtil {

	/**
	 * Null until the first successful lookup; a lookup that throws leaves it null, so the next
	 * call tries again.
	 */
	private static TaskStatisticHelperLocalHome cachedLocalHome = null;

	/**
	 * Opens a context with the given environment, looks up the name and narrows the result to
	 * narrowTo through PortableRemoteObject unless the check below returns the raw object first;
	 * the finally block closes the context whether the lookup succeeds or throws.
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
	 * A null environment makes InitialContext use its default settings; only the java:global name
	 * is tried here.
	 */
	public static TaskStatisticHelperLocalHome getLocalHome() throws NamingException {
		if (TaskStatisticHelperUtil.cachedLocalHome == null) {
			TaskStatisticHelperUtil.cachedLocalHome =
			  (TaskStatisticHelperLocalHome)TaskStatisticHelperUtil.lookupHome(null, "java:global/saturn/saturn/TaskStatisticHelper!com.jalvinex.sf.server.apps.statistics.TaskStatisticHelperLocalHome", TaskStatisticHelperLocalHome.class);
		}
		return TaskStatisticHelperUtil.cachedLocalHome;
	}

	public static TaskStatisticHelperLocalHome localHome() {
		if (TaskStatisticHelperUtil.cachedLocalHome == null) {
			try {
				InitialContext initialContext = new InitialContext();
				try {
					// The same bean is looked up under a "local:ejb/" prefix in WebSphere and
					// under the plain java:global name everywhere else.
					if (TaskStatisticHelperUtil.runningInWebSphere()) {
						TaskStatisticHelperUtil.cachedLocalHome = (TaskStatisticHelperLocalHome)initialContext.lookup("local:ejb/java:global/saturn/saturn/TaskStatisticHelper!com.jalvinex.sf.server.apps.statistics.TaskStatisticHelperLocalHome");
					} else {
						TaskStatisticHelperUtil.cachedLocalHome = (TaskStatisticHelperLocalHome)initialContext.lookup("java:global/saturn/saturn/TaskStatisticHelper!com.jalvinex.sf.server.apps.statistics.TaskStatisticHelperLocalHome");
					}
				} finally {
					// Runs even when the lookup throws, after which the NamingException reaches
					// the catch below.
					initialContext.close();
				}
			} catch (NamingException e) {
				throw new SfSystemException(e);
			}
		}
		return TaskStatisticHelperUtil.cachedLocalHome;
	}

	// WebSphere defines the ws.ext.dirs system property
	private static boolean runningInWebSphere() {
		// Any non-null value of the property counts as WebSphere.
		return System.getProperty("ws.ext.dirs") != null;
	}

}
// End of TaskStatisticHelperUtil
