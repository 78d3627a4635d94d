/*
 * Looks up the tracker unit local home through JNDI and keeps it in a static field, so a lookup
 * runs only while that field is null. getLocalHome goes through the generic lookupHome and throws
 * NamingException. localHome chooses its name by a system property check and wraps naming failures
 * in SfSystemException.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Convenience class for obtaining home interfaces to the TrackerUnit EJB.
 */
public class TrackerUnitUtil {

    /**
     * Shared by getLocalHome and localHome; once either one sets it, both return the same home
     * without a new lookup.
     */
    private static TrackerUnitLocalHome cachedLocalHome = null;
    

    /**
     * Opens a context with the given environment (null gives the default one) and looks up the
     * name. It narrows the result only when the target type extends Remote. The context is closed
     * in finally even when the lookup throws.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);

            // Only remote homes should be narrowed
            if (!Remote.class.isAssignableFrom(narrowTo)) {
                return objRef;
            } else {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        } finally {
            initialContext.close();
        }
    }

    public static TrackerUnitLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (TrackerUnitLocalHome)
            lookupHome(null, TrackerUnitLocalHome.JNDI_NAME, TrackerUnitLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static TrackerUnitLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // When the ws.ext.dirs system property is set, the name gets a "local:ejb/"
                    // prefix; otherwise the plain global name is used.
                    if (runningInWebSphere()) {
                        // WebSphere lookups use the "local:ejb/" prefix.
                        cachedLocalHome = (com.jalvinex.sf.server.apps.tracker.TrackerUnitLocalHome)
                            initialContext.lookup("local:ejb/" + com.jalvinex.sf.server.apps.tracker.TrackerUnitLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (com.jalvinex.sf.server.apps.tracker.TrackerUnitLocalHome)
                            initialContext.lookup(com.jalvinex.sf.server.apps.tracker.TrackerUnitLocalHome.JNDI_NAME);
                    }
                } finally {
                    initialContext.close();
                }
            } catch (NamingException e) {
                // Unexpected naming exception looking up another local EJB
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    /**
     * Returns true if this code is running in WebSphere.
     * @return true if this is being run inside WebSphere
     */
    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }

}
