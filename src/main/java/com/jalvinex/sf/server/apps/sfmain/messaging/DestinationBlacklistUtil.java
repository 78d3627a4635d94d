package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * This is a convenience class for EJB lookup and creation of service
 */
public class DestinationBlacklistUtil {
    /** Cached local home for performance */
    private static DestinationBlacklistLocalHome cachedLocalHome = null;

    /**
     * Lookup an interface that handles the home in JBOSS.
     * @param environment the environment to lookup under
     * @param jndiName the jndi name to use for the lookup
     * @param narrowTo the class to narrow the object to
     * @return the narrowed object
     * @throws NamingException NamingException
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        // Obtain an initial naming context.
        InitialContext initialContext = new InitialContext(environment);

        // The context is closed in finally on both success and lookup failure.
        try {
            // Look up the home interface
            Object objRef = initialContext.lookup(jndiName);

            // Another JBoss specific thing - Catch 22 errors can be caused if you
            // narrow the object.
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            }

            // Narrow the reference to the appropriate type
            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            // Can explicitly close the initial context, or it will eventually get shut.
            initialContext.close();
        }
    }

    /**
     * Return the local home interface to the service
     * @return the local home object
     * @throws NamingException NamingException
     */
    public static DestinationBlacklistLocalHome getLocalHome() throws NamingException {
        // The home is looked up once and reused from the static field afterwards.
        if (cachedLocalHome == null) {
            cachedLocalHome = (DestinationBlacklistLocalHome) lookupHome(null,
                    DestinationBlacklistLocalHome.JNDI_NAME,
                    DestinationBlacklistLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Gets the local home.
     * @return the local home
     */
    public static DestinationBlacklistLocalHome localHome() {
        // The same static field as getLocalHome, so the first caller decides how it was looked up.
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // Setting the ws.ext.dirs system property switches the lookup to the
                    // local:ejb/ prefixed name.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (DestinationBlacklistLocalHome) initialContext
                                .lookup("local:ejb/"
                                        + DestinationBlacklistLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (DestinationBlacklistLocalHome) initialContext
                                .lookup(DestinationBlacklistLocalHome.JNDI_NAME);
                    }
                } finally {
                    // The context is closed even if the lookup throws.
                    initialContext.close();
                }
            } catch (NamingException e) {
                // Naming failures become the unchecked SfSystemException here, where getLocalHome
                // throws NamingException.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    /**
     * True if running in Websphere
     * @return true if running in websphere
     */
    private static boolean runningInWebSphere() {
        // Any value of the property, even an empty one, counts as set.
        return (System.getProperty("ws.ext.dirs") != null);
    }
}
