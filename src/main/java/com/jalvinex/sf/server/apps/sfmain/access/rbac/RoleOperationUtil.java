package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Keeps the local home in a static field so JNDI is queried only until a lookup succeeds.
 * getLocalHome and localHome fill the same field, so whichever succeeds first decides which lookup
 * name was used.
 */
public class RoleOperationUtil {
    private static RoleOperationLocalHome cachedLocalHome = null;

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
     * Passes NamingException to the caller; localHome wraps it instead.
     */
    public static RoleOperationLocalHome getLocalHome()
            throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (RoleOperationLocalHome)lookupHome(null, RoleOperationLocalHome.JNDI_NAME,
                    RoleOperationLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * A failed lookup throws SfSystemException and leaves the cache null, so the next call tries
     * again.
     */
    public static RoleOperationLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // Under WebSphere the name gets a local:ejb/ prefix; elsewhere the plain
                    // JNDI_NAME is used.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (RoleOperationLocalHome)initialContext.lookup(
                                "local:ejb/" + RoleOperationLocalHome.JNDI_NAME);
                    }
                    else {
                        cachedLocalHome = (RoleOperationLocalHome)initialContext.lookup(
                                RoleOperationLocalHome.JNDI_NAME);
                    }
                } finally {
                    // Runs even when the lookup fails. A ClassCastException from the cast is not a
                    // NamingException and passes through unwrapped.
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
        // Only the presence of the property counts, so an empty value still reads as WebSphere.
        return (System.getProperty("ws.ext.dirs") != null);
    }

}
