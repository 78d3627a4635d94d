/*
 * Finds the PluggableComponents EJB homes through JNDI and caches them in static fields so
 * repeated calls skip the lookup. getHome and getLocalHome go through lookupHome, which opens a
 * fresh InitialContext, narrows only Remote types and always closes the context. localHome does
 * its own lookup, picking a WebSphere-specific name, and wraps NamingException in
 * SfSystemException. getLocalHome and localHome share cachedLocalHome, so whichever succeeds first
 * serves both afterwards.
 */
package com.jalvinex.sf.server.api.pluggable;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class PluggableComponentsUtil {
    /**
     * Null until the first successful lookup; a failed lookup throws before the assignment, so the
     * next call tries again.
     */
    private static PluggableComponentsRemoteHome cachedRemoteHome = null;
    private static PluggableComponentsLocalHome cachedLocalHome = null;

    /**
     * Closing in finally releases the context even when lookup or narrow throws.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        InitialContext initialContext = new InitialContext(environment);

        try {
            Object objRef = initialContext.lookup(jndiName);

            // only remote interfaces need narrowing
            if (!Remote.class.isAssignableFrom(narrowTo)) {
                return objRef;
            }

            // PortableRemoteObject.narrow performs the cast portably for RMI-IIOP stubs, where a
            // plain Java cast may fail.
            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            initialContext.close();
        }
    }

    public static PluggableComponentsRemoteHome getHome() throws NamingException {
        if (cachedRemoteHome == null) {
            cachedRemoteHome =
                    (PluggableComponentsRemoteHome) lookupHome(null, PluggableComponentsRemoteHome.JNDI_NAME,
                            PluggableComponentsRemoteHome.class);
        }

        return cachedRemoteHome;
    }

    /**
     * Never cached: every call performs a fresh lookup with the given environment.
     */
    public static PluggableComponentsRemoteHome getHome(Hashtable environment) throws NamingException {
        return (PluggableComponentsRemoteHome) lookupHome(environment, PluggableComponentsRemoteHome.JNDI_NAME,
                PluggableComponentsRemoteHome.class);
    }

    public static PluggableComponentsLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome =
                    (PluggableComponentsLocalHome) lookupHome(null,
                            "java:app/saturn/PluggableComponents!com.jalvinex.sf.server.api.pluggable.PluggableComponentsLocalHome",
                            PluggableComponentsLocalHome.class);
        }

        return cachedLocalHome;
    }

    /**
     * @return a cached local home instance
     * @throws SfSystemException if the home could not be looked up
     */
    public static PluggableComponentsLocalHome localHome() {
        // NamingException is rethrown as SfSystemException, which this method does not declare, so
        // callers need no try/catch.
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        cachedLocalHome = 
                                (PluggableComponentsLocalHome) initialContext
                                        .lookup("local:ejb/java:app/saturn/PluggableComponents!com.jalvinex.sf.server.api.pluggable.PluggableComponentsLocalHome");

                    } else {
                        cachedLocalHome =
                                (PluggableComponentsLocalHome) initialContext
                                        .lookup("java:app/saturn/PluggableComponents!com.jalvinex.sf.server.api.pluggable.PluggableComponentsLocalHome");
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

    // WebSphere sets the ws.ext.dirs system property
    private static boolean runningInWebSphere() {
        // Any value of the property selects the local:ejb/ name; only an absent property selects
        // the standard java:app name.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
