package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * RoleAutoGrant convenience methods.
 */
public class RoleAutoGrantUtil {

    /** Cached local home interface. */
    private static RoleAutoGrantLocalHome cachedLocalHome = null;

    /**
     * Lookup the specified home interface.
     *
     * @param environment The Hashtable of JNDI environment properties for the
     *                    connection.
     * @param jndiName    The JNDI name of the Home to lookup.
     * @param narrowTo    The home class to be narrowed to
     * @return The home object.
     * @throws NamingException if the lookup fails.
     */
    private static Object lookupHome(Hashtable environment, String jndiName,
                                     Class narrowTo) throws NamingException {
        // The context is closed in the finally block, even when the lookup fails.
        InitialContext initialContext = new InitialContext(environment);

        try {
            Object objRef = initialContext.lookup(jndiName);

            // Local homes are returned as they are; only types that implement Remote go through
            // PortableRemoteObject.narrow.
            if (!Remote.class.isAssignableFrom(narrowTo)) {
                return objRef;
            }

            //  only narrow if the class is a remote class
            return PortableRemoteObject.narrow(objRef, narrowTo);
        }
        finally {
            initialContext.close();
        }
    }

    /**
     * Get the local home.
     *
     * @return The RoleAutoGrantLocalHome.
     * @throws javax.naming.NamingException if the lookup fails.
     */
    public static RoleAutoGrantLocalHome getLocalHome() throws NamingException {
        // The home is looked up once and then served from the cache, which localHome() shares.
        if (cachedLocalHome == null) {
            cachedLocalHome = (RoleAutoGrantLocalHome) lookupHome(null,
                    RoleAutoGrantLocalHome.JNDI_NAME,
                    RoleAutoGrantLocalHome.class);
        }

        return cachedLocalHome;
    }

    /**
     * Convenience method which returns a reference to the local home
     * interface to RoleAutoGrant.
     *
     * @return RoleAutoGrantLocalHome local home
     * @throws SfSystemException if the home could not be found, or is not
     *                           accessible.
     */
    public static RoleAutoGrantLocalHome localHome() {
        // On a NamingException the cache stays null, so the next call tries the lookup again.
        if (cachedLocalHome == null) {
            try {
                InitialContext ic = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                       // WebSphere resolves the same global name only when it is prefixed with
                       // "local:ejb/".
                       cachedLocalHome = (RoleAutoGrantLocalHome) ic.lookup("local:ejb/java:app/saturn/RoleAutoGrant!com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleAutoGrantLocalHome");
                    }
                    else {
                       cachedLocalHome = (RoleAutoGrantLocalHome) ic.lookup(RoleAutoGrantLocalHome.JNDI_NAME);
                    }
                }
                finally {
                    ic.close();
                }
            }
            catch (NamingException e) {
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }
    
    private static boolean runningInWebSphere() {
        // The presence of the ws.ext.dirs system property is taken to mean the code runs under
        // WebSphere.
        return System.getProperty("ws.ext.dirs") != null;
    }


}
