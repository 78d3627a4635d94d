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
public class DestinationBlacklistHelperUtil {
    /** Cached local home for performance */
    private static DestinationBlacklistHelperLocalHome cachedLocalHome = null;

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

        // The finally closes the context whether the lookup succeeds or throws.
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
    public static DestinationBlacklistHelperLocalHome getLocalHome() throws NamingException {
        // After the first successful lookup the home stays in the static field and later calls
        // reuse it.
        if (cachedLocalHome == null) {
            cachedLocalHome = (DestinationBlacklistHelperLocalHome) lookupHome(null,
                    DestinationBlacklistHelperLocalHome.JNDI_NAME,
                    DestinationBlacklistHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Gets the local home.
     * @return the local home
     */
    public static DestinationBlacklistHelperLocalHome localHome() {
        // This shares cachedLocalHome with getLocalHome, so whichever runs first decides which
        // lookup path filled it.
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // When the ws.ext.dirs property is set, the JNDI name gets a local:ejb/
                    // prefix; otherwise the plain java:app name is used.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (DestinationBlacklistHelperLocalHome) initialContext
                                .lookup("local:ejb/"
                                        + DestinationBlacklistHelperLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (DestinationBlacklistHelperLocalHome) initialContext
                                .lookup(DestinationBlacklistHelperLocalHome.JNDI_NAME);
                    }
                } finally {
                    // The inner finally closes the context even when the lookup throws.
                    initialContext.close();
                }
            } catch (NamingException e) {
                // Unlike getLocalHome, a lookup failure reaches callers as the unchecked
                // SfSystemException.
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
        // Only the presence of the property is checked; any value counts.
        return (System.getProperty("ws.ext.dirs") != null);
    }
}
