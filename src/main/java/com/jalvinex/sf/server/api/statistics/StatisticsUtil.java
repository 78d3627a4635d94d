package com.jalvinex.sf.server.api.statistics;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for performing convenience operations related to the Statistics EJB.
 *
 */
public class StatisticsUtil {

	/**
	 * Filled by the first successful lookup and kept after that. A failed lookup throws before the
	 * field is set, so it stays null and the next call tries again.
	 */
	private static StatisticsRemoteHome cachedRemoteHome = null;
	/**
	 * Shared by getLocalHome and localHome. Whichever runs first stores the home, and the other
	 * then returns that object without its own lookup, even though localHome uses a different name
	 * under WebSphere.
	 */
	private static StatisticsLocalHome cachedLocalHome = null;

	/**
	 * A null env gives a default InitialContext. The context is closed in the finally block
	 * whether the lookup returns or throws.
	 */
	private static Object lookupHome(Hashtable env, String jndiName,
									 Class narrowTo) throws NamingException {
		InitialContext initialContext = new InitialContext(env);
		try {
			Object objRef = initialContext.lookup(jndiName);
			if (!Remote.class.isAssignableFrom(narrowTo)) {
				return objRef;
			} else {
				return PortableRemoteObject.narrow(objRef, narrowTo);
			}
		} finally {
			initialContext.close();
		}
	}

	/**
	 * Get a remote reference to the home interface of the EJB with the default JNDI name for this environment.
	 *
	 * @return the remote home interface
	 * @throws NamingException if unable to locate the home interface in the JNDI naming service
	 */
	public static StatisticsRemoteHome getHome() throws NamingException {
		if (cachedRemoteHome == null) {
            cachedRemoteHome = (StatisticsRemoteHome)lookupHome(null, "java:app/saturn/Statistics!com.jalvinex.sf.server.api.statistics.StatisticsRemoteHome", StatisticsRemoteHome.class);
		}
        return cachedRemoteHome;
	}

	/**
	 * Get a remote reference to the home interface of the EJB via a JNDI initial context initialized by the passed-in
	 * environment.
	 *
	 * @param environment the JNDI environment to use when looking for the home interface of the EJB
	 * @return the remote home interface
	 * @throws NamingException if unable to locate the home interface in the JNDI naming service
	 */
	public static StatisticsRemoteHome getHome(Hashtable environment) throws NamingException {
        // This result is never cached, so each call builds a new context and looks the home up
        // again.
        return (StatisticsRemoteHome)lookupHome(environment, "java:app/saturn/Statistics!com.jalvinex.sf.server.api.statistics.StatisticsRemoteHome", StatisticsRemoteHome.class);
	}

	/**
	 * Get a local reference to the home interface of the EJB with the default JNDI name for this environment.
	 *
	 * @return the local home interface
	 * @throws NamingException if unable to locate the home interface in the JNDI naming service
	 */
	public static StatisticsLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
            cachedLocalHome = (StatisticsLocalHome)lookupHome(null, "java:app/saturn/Statistics!com.jalvinex.sf.server.api.statistics.StatisticsLocalHome", StatisticsLocalHome.class);
		}
        return cachedLocalHome;
	}

	/**
	 * Get a local reference to the home interface of the EJB via a default JNDI initial context, using the
	 * WebSphere local namespace when running inside WebSphere.
	 *
	 * @return the home interface
	 * @throws SfSystemException if a NamingException was encountered
	 */
	public static StatisticsLocalHome localHome() {
		if (cachedLocalHome == null) {

			try {
				InitialContext initialContext = new InitialContext();
				try {
                    if (runningInWebSphere()) {
                        cachedLocalHome = (StatisticsLocalHome)initialContext.lookup("local:ejb/java:app/saturn/Statistics!com" + ".jalvinex.sf.server.api.statistics.StatisticsLocalHome");
                    } else {
                        cachedLocalHome = (StatisticsLocalHome)initialContext.lookup("java:app/saturn/Statistics!com.jalvinex.sf.server.api.statistics.StatisticsLocalHome");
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

        // Only whether the ws.ext.dirs system property is set counts here; its value is not
        // inspected.
        return System.getProperty("ws.ext.dirs") != null;

    }

}
