package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Caches the local home statically; getLocalHome and localHome share the field, so the first
 * successful lookup decides which name was used.
 */
public class RolePathUtil {
    private static RolePathLocalHome cachedLocalHome = null;

    /**
     * Looks up a home interface in JNDI and narrows it if it is a remote home.
     *
     * @param environment -- Jndi environment, or null for the default one
     * @param jndiName    -- JNDI name of home interface
     * @param narrowTo    -- Home interface type to narrow home to
     * @return Home interface
     */
    private static Object lookupHome(Hashtable environment, String jndiName,
                                     Class narrowTo)
            throws NamingException {
        // Get the initial context
        InitialContext initialContext = new InitialContext(environment);
        try {
            // Lookup the home interface
            java.lang.Object objRef = initialContext.lookup(jndiName);
            if (!narrowTo.isInstance(Remote.class))
                return objRef; // local home

            // Narrow to the home interface
            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            // Always close the initial context
            initialContext.close();
        }
    }

    /**
     * Checked variant that passes NamingException on; localHome wraps it instead.
     */
    public static RolePathLocalHome getLocalHome()
            throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (RolePathLocalHome)lookupHome(null, RolePathLocalHome.JNDI_NAME,
                    RolePathLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * A lookup failure becomes SfSystemException with the cache still null, so a later call
     * retries.
     */
    public static RolePathLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // Under WebSphere the lookup name gets the local:ejb/ prefix.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (RolePathLocalHome)initialContext.lookup(
                                "local:ejb/" + RolePathLocalHome.JNDI_NAME);
                    }
                    else {
                        cachedLocalHome = (RolePathLocalHome)initialContext.lookup(
                                RolePathLocalHome.JNDI_NAME);
                    }
                } finally {
                    // Closed even if the lookup fails. A ClassCastException from the cast escapes
                    // unwrapped.
                    initialContext.close();
                }
            } catch (NamingException e) {
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    /**
     * Detects a WebSphere runtime by the ws.ext.dirs system property.
     *
     * @return true if we are running in Web Sphere
     */
    private static boolean runningInWebSphere() {
        // Any value, even an empty one, counts as WebSphere.
        return (System.getProperty("ws.ext.dirs") != null);
    }

}
