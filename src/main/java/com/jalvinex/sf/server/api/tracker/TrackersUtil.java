package com.jalvinex.sf.server.api.tracker;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class that locates an instance of Trackers
 */
public class TrackersUtil {
    /**
     * Set by the first successful lookup with the default context. It stays null after a failure,
     * so later calls retry.
     */
    private static TrackersRemoteHome cachedRemoteHome = null;
    /**
     * getLocalHome and localHome both read and fill this field, so one lookup serves both.
     */
    private static TrackersLocalHome cachedLocalHome = null;

    /**
     * The context is closed in finally, so it is released even if the lookup throws.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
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
     * Lookup remote home interface using default naming context
     *
     * @return TrackersRemoteHome
     * @throws NamingException in case of error
     */
    public static TrackersRemoteHome getHome() throws NamingException {
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (TrackersRemoteHome) lookupHome(null,
                    TrackersRemoteHome.JNDI_NAME, TrackersRemoteHome.class);
        }
        return cachedRemoteHome;
    }

    /**
     * Lookup remote home interface using given naming context
     *
     * @param environment naming context
     * @return TrackersRemoteHome
     * @throws NamingException in case of error
     */
    public static TrackersRemoteHome getHome(Hashtable environment) throws NamingException {
        // Always looks the home up afresh and bypasses the cache, since a different environment
        // can resolve to a different home.
        return (TrackersRemoteHome) lookupHome(environment,
                TrackersRemoteHome.JNDI_NAME, TrackersRemoteHome.class);
    }

    /**
     * Lookup local home interface using default naming context
     *
     * @return TrackersLocalHome
     * @throws NamingException in case of error
     */
    public static TrackersLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (TrackersLocalHome) lookupHome(null,
                    TrackersLocalHome.JNDI_NAME, TrackersLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Get the local home interface, throwing an exception rather than a checked {@link javax.naming.NamingException}
     *
     * @return TrackersLocalHome instance
     */
    public static TrackersLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // WebSphere needs the local:ejb/ prefix in front of JNDI_NAME. Other
                    // containers resolve JNDI_NAME directly.
                    if (runningInWebSphere()) {
                        cachedLocalHome =
                                (TrackersLocalHome) initialContext.lookup("local:ejb/" + TrackersLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (TrackersLocalHome) initialContext.lookup(TrackersLocalHome.JNDI_NAME);
                    }
                } finally {
                    initialContext.close();
                }
            } catch (NamingException e) {
                // The checked NamingException is rethrown wrapped, so callers of localHome need no
                // throws clause.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    /**
     * Only checks whether the ws.ext.dirs system property exists. Its value is ignored.
     */
    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }
}
