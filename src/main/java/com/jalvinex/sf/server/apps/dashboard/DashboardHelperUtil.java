package com.jalvinex.sf.server.apps.dashboard;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * getLocalHome and localHome share one static cache, so whichever runs first sets the instance
 * both return afterwards.
 */
public class DashboardHelperUtil {
    private static DashboardHelperLocalHome cachedLocalHome = null;

    /**
     * Look up a home interface on an arbitrary JNDI server.  If the EJB class is
     * an instance of Remote, a <code>PortableRemoteObject.narrow</code> is
     * performed to the remote class type expected.
     *
     * @param environment Environment (addresses, etc) for connecting to remote server.
     * @param jndiName    JNDI name for interface.
     * @param narrowTo    Class for invoking <code>PortableRemoteObject.narrow</code>.
     * @return Home instance.
     * @throws javax.naming.NamingException Thrown if there are any errors during the lookup.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
        throws NamingException {
        // Obtain initial context
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            }
            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            // The context is closed on every path, including when the lookup or narrow throws.
            initialContext.close();
        }
    }

    /**
     * Get the object factory for a DashboardHelper bean using a JNDI lookup.
     *
     * @return The DashboardHelper object factory.
     * @throws javax.naming.NamingException Thrown if there are any errors during the lookup.
     */
    public static DashboardHelperLocalHome getLocalHome() throws NamingException {
        // A null environment uses the default InitialContext settings. The lookup runs only while
        // the cache is still null.
        if (cachedLocalHome == null) {
            // Lookup local home
            cachedLocalHome = (DashboardHelperLocalHome) lookupHome(null, DashboardHelperLocalHome.JNDI_NAME, DashboardHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Get the home interface for a DashboardHelper bean using an unqualified local JNDI lookup.
     *
     * @return Unique instance of local home.
     */
    public static DashboardHelperLocalHome localHome() {
        // Unlike getLocalHome, naming failures here are wrapped in the unchecked
        // SfSystemException, so callers need no throws clause.
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        // Special JNDI name used when running in WebSphere
                        cachedLocalHome = (DashboardHelperLocalHome) initialContext.lookup("local:ejb/" + DashboardHelperLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (DashboardHelperLocalHome) initialContext.lookup(DashboardHelperLocalHome.JNDI_NAME);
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

    /**
     * Simplistic check to determine if we are running inside of WebSphere.
     *
     * @return <code>true</code> if we are running in WebSphere.
     */
    private static boolean runningInWebSphere() {
        // Detection rests only on the ws.ext.dirs system property being set. Its value is ignored.
        return (System.getProperty("ws.ext.dirs") != null);
    }
}
