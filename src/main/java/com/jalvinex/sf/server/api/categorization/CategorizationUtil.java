package com.jalvinex.sf.server.api.categorization;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Convenience methods for getting a reference to the Categorization service.
 */
public class CategorizationUtil {

    /**
     * One cached home per JVM, filled lazily by the no-argument getters and shared by every later
     * caller.
     */
    private static CategorizationRemoteHome cachedRemoteHome = null;
    /**
     * Shared by getLocalHome and localHome, so whichever runs first decides which JNDI name
     * supplied the cached home.
     */
    private static CategorizationLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object homeObject = initialContext.lookup(jndiName);
            // Only remote interfaces need narrowing; local homes are plain Java objects and are
            // returned as looked up.
            if (!Remote.class.isAssignableFrom(narrowTo)) {
                return homeObject;
            } else {
                return PortableRemoteObject.narrow(homeObject, narrowTo);
            }
        } finally {
            // Runs even when the lookup fails, so no InitialContext is left open on the error
            // path.
            initialContext.close();
        }
    }

    /**
     * Gets a remote home reference for the Categorization ejb. This method implementation
     * uses default property values for the INITIAL_CONTEXT_FACTORY and
     * the PROVIDER_URL.
     */
    public static CategorizationRemoteHome getHome() throws NamingException {
        if (cachedRemoteHome == null) {
            // A null environment makes InitialContext fall back to its default JNDI properties.
            cachedRemoteHome = (CategorizationRemoteHome)lookupHome(null, "java:app/saturn/Categorization!com.jalvinex.sf.server.api.categorization.CategorizationRemoteHome", CategorizationRemoteHome.class);
        }
        return cachedRemoteHome;
    }

    /**
     * Gets a remote home reference for the Categorization ejb. This method allows
     * explicit settings of JNDI properties, in particular the INITIAL_CONTEXT_FACTORY
     * and the PROVIDER_URL.
     *
     * @param environment the specific JNDI property settings used to create an
     *   InitialContext through which the home lookup will be performed.
     */
    public static CategorizationRemoteHome getHome(Hashtable environment) throws NamingException {
        // Never cached: each call repeats the lookup, and the result never replaces the home
        // cached by getHome().
        return (CategorizationRemoteHome)lookupHome(environment, "java:app/saturn/Categorization!com.jalvinex.sf.server.api.categorization.CategorizationRemoteHome", CategorizationRemoteHome.class);
    }

    /**
     * Gets a local home reference for the Categorization ejb. This method implementation
     * uses default property values for the INITIAL_CONTEXT_FACTORY and
     * the PROVIDER_URL.
     */
    public static CategorizationLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (CategorizationLocalHome)lookupHome(null, "java:app/saturn/Categorization!com.jalvinex.sf.server.api.categorization.CategorizationLocalHome", CategorizationLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Looks up and caches the local home, wrapping naming failures in an SfSystemException.
     */
    public static CategorizationLocalHome localHome() {
        // When the lookup fails, the cache stays null, so the next call tries again.
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // WebSphere needs the local:ejb/ prefix for local homes; other servers use the
                    // plain java:app name.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (CategorizationLocalHome)initialContext.lookup("local:ejb/java:app/saturn/Categorization!com.jalvinex.sf.server.api.categorization.CategorizationLocalHome");
                    } else {
                        cachedLocalHome = (CategorizationLocalHome)initialContext.lookup("java:app/saturn/Categorization!com.jalvinex.sf.server.api.categorization.CategorizationLocalHome");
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
     * Used during JNDI lookups of local home interfaces, which need a "local:ejb/" prefix in WebSphere.
     *
     * This method assumes we are running in WebSphere if ws.ext.dirs is set.
     */
    private static boolean runningInWebSphere() {
        // Any value counts, even an empty one; only an unset property means another server.
        return System.getProperty("ws.ext.dirs") != null;
    }

}
