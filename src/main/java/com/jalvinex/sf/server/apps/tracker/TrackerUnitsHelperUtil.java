package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility for looking up the TrackerUnitsHelper EJB session bean.
 *
 */
public class TrackerUnitsHelperUtil {

    /**
     * Cached home for reuse.
     */
    private static TrackerUnitsHelperLocalHome cachedLocalHome = null;

    /**
     * Looks up the home interface for the specified EJB.
     *
     * @param environment the naming environment
     * @param jndiName    the java naming directory interface
     * @param narrowTo    the class to narrow the lookup to
     * @return the EJBHome
     * @throws NamingException if the home cannot be found
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        // Obtain the naming context and the home reference
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);

            // Only narrow if necessary
            if (narrowTo.isInstance(Remote.class)) {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            } else {
                return objRef;
            }
        } finally {
            initialContext.close();
        }
    }

    /**
     * Returns the home interface for the TrackerUnitsHelper EJB
     *
     * @return the home interface
     * @throws NamingException if the EJB Home cannot be found.
     */
    public static TrackerUnitsHelperLocalHome getLocalHome() throws NamingException {
        // Shares the cache with localHome(). The check is not synchronized, so concurrent first
        // calls may each do a lookup, and the last assignment is kept.
        if (cachedLocalHome == null) {
            cachedLocalHome = (TrackerUnitsHelperLocalHome) lookupHome(null, TrackerUnitsHelperLocalHome.JNDI_NAME, TrackerUnitsHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Returns the cached local home, looking it up on first use.
     *
     * @return TrackerUnitsHelperLocalHome the local home interface.
     */
    public static TrackerUnitsHelperLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // A WebSphere server is recognised by the ws.ext.dirs system property being
                    // set. There, the local home is looked up under the "local:ejb/" prefix.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (TrackerUnitsHelperLocalHome) initialContext.lookup("local:ejb/" + TrackerUnitsHelperLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (TrackerUnitsHelperLocalHome) initialContext.lookup(TrackerUnitsHelperLocalHome.JNDI_NAME);
                    }
                } finally {
                    initialContext.close();
                }
            } catch (NamingException ne) {
                // The NamingException is rethrown unchecked. The cache stays null, so the next
                // call tries the lookup again.
                throw new SfSystemException(ne);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        return java.lang.System.getProperty("ws.ext.dirs") != null;
    }
}
