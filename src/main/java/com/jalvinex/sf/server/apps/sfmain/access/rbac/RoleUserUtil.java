package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Caches the local home statically; getLocalHome and localHome fill the same field, so the first
 * successful lookup fixes the name used.
 */
public class RoleUserUtil {
    private static RoleUserLocalHome cachedLocalHome = null;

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
    public static RoleUserLocalHome getLocalHome()
            throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (RoleUserLocalHome)lookupHome(null, RoleUserLocalHome.JNDI_NAME,
                    RoleUserLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * A lookup failure becomes SfSystemException and leaves the cache null, so the next call
     * retries.
     */
    public static RoleUserLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // The WebSphere path prefixes the name with local:ejb/.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (RoleUserLocalHome)initialContext.lookup(
                                "local:ejb/" + RoleUserLocalHome.JNDI_NAME);
                    }
                    else {
                        cachedLocalHome = (RoleUserLocalHome)initialContext.lookup(
                                RoleUserLocalHome.JNDI_NAME);
                    }
                } finally {
                    // Closed even if the lookup fails. A ClassCastException from the cast is not
                    // caught.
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
        // Only the presence of the property counts, so an empty value still counts as WebSphere.
        return (System.getProperty("ws.ext.dirs") != null);
    }

}
