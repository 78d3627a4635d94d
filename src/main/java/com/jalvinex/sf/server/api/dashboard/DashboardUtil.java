/*
 * Static helpers that find the dashboard home objects in JNDI and cache them. The no-argument
 * getters and localHome keep their results in two static fields, so later calls reuse the first
 * successful lookup. getHome with an environment always performs a fresh lookup. Every lookup uses
 * a new InitialContext that is closed afterwards, and only remote homes are narrowed.
 */
package com.jalvinex.sf.server.api.dashboard;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class DashboardUtil {

    private static DashboardRemoteHome cachedRemoteHome = null;
    /**
     * Filled by whichever of getLocalHome or localHome succeeds first. Access is not synchronized,
     * so concurrent first calls may each do a lookup, and the last write is kept.
     */
    private static DashboardLocalHome cachedLocalHome = null;

    /**
     * Get a reference to a Dashboard home object.
     * @param narrowTo The <code>Class</code> to narrow the retrieved home to.
     * @throws NamingException If a naming error occurs while getting the <code>InitialContext</code> or looking up the home object.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
    throws NamingException {
        // Get the initial context.
        InitialContext initialContext = new InitialContext(environment);

        try {
            Object objRef = initialContext.lookup(jndiName);

            // Only remote homes need to be narrowed.
            if (!Remote.class.isAssignableFrom(narrowTo)) {
                // EJBLocalHome does not extend Remote, so local homes are returned exactly as
                // looked up; EJBHome does, so remote homes take the narrow branch.
                return objRef;
            } else {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        }
        finally {
            // Close the context to be polite.
            initialContext.close();
        }
    }

    /**
     * Gets the Dashboard home object for remote clients.
     */
    public static DashboardRemoteHome getHome() throws NamingException {
        // A null environment gives the default InitialContext settings.
        if (cachedRemoteHome == null)
            cachedRemoteHome = (DashboardRemoteHome) lookupHome(null, DashboardRemoteHome.JNDI_NAME, DashboardRemoteHome.class);

        return cachedRemoteHome;
    }

    /**
     * Gets the Dashboard home object for remote clients.  Use this remote home when you get naming errors
     * with getHome()
     * @param environment The environment properties to override.
     */
    public static DashboardRemoteHome getHome(Hashtable environment) throws NamingException {
        // Not cached, so each call does a new lookup against the supplied environment and leaves
        // the cached remote home untouched.
        return (DashboardRemoteHome) lookupHome(environment, DashboardRemoteHome.JNDI_NAME, DashboardRemoteHome.class);
    }

    /**
     * Gets the Dashboard home object for local clients.
     */
    public static DashboardLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null)
            cachedLocalHome = (DashboardLocalHome) lookupHome(null, DashboardLocalHome.JNDI_NAME, DashboardLocalHome.class);

        return cachedLocalHome;
    }

    /**
     * Gets the Dashboard home object for local clients.
     */
    public static DashboardLocalHome localHome() {
        // Unlike getLocalHome, this declares no exceptions and turns naming failures into
        // SfSystemException.
        if (cachedLocalHome == null) {
            try {
                // Get the initial context.
                InitialContext initialContext = new InitialContext();

                try {
                    Object objRef = null;
                    // When the ws.ext.dirs system property is set, the name is looked up with a
                    // local:ejb/ prefix; otherwise the plain JNDI name is used.
                    if (runningInWebSphere()) {
                        objRef = initialContext.lookup(
							"local:ejb/" + DashboardLocalHome.JNDI_NAME);
                        cachedLocalHome = (DashboardLocalHome) objRef;
                    } else {
                        objRef = initialContext.lookup(DashboardLocalHome.JNDI_NAME);
                        cachedLocalHome = (DashboardLocalHome) objRef;
                    }
                }
                finally {
                    // Close the context to be polite.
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
        return (System.getProperty("ws.ext.dirs") != null);
    }
}
