/*
 * Finds the Role local home through JNDI and keeps it in one static field so later calls skip the
 * lookup. getLocalHome goes through lookupHome with a fixed java:app name and lets NamingException
 * escape. localHome builds its own context, uses a local:ejb name when runningInWebSphere says so,
 * and wraps failures in SfSystemException. Both fill the same field, so whichever succeeds first
 * supplies the instance the other returns.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class to provide a convenient way to lookup the Role home.
 */
public class RoleUtil {
    /**
     * Stays null until a lookup succeeds; nothing here clears it.
     */
    private static RoleLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName,
                                     Class narrowTo) throws NamingException {
        // A null environment, as getLocalHome passes, makes InitialContext use its default
        // environment.
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);

            // only narrow if necessary
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            } else {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        } finally {
            // Runs whether the lookup returns or throws, so the context is released on both paths.
            initialContext.close();
        }
    }

    /**
     * Get the local home interface for Role.
     */
    public static RoleLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (RoleLocalHome) lookupHome(
                    null, "java:app/saturn/Role!com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleLocalHome",
                    RoleLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Get a handle to the local home for Role
     */
    public static RoleLocalHome localHome() {
        // Only the first successful call looks anything up; later calls return the cached value,
        // even one stored by getLocalHome.
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        // Running in WebSphere.
                        cachedLocalHome = (RoleLocalHome) initialContext.lookup(
                                "local:ejb/java:app/saturn/Role!com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleLocalHome");
                    }
                    else {
                        cachedLocalHome = (RoleLocalHome) initialContext.lookup(
                                "java:app/saturn/Role!com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleLocalHome");
                    }
                } finally {
                    initialContext.close();
                }
            } catch (NamingException e) {
                // The field stays null on failure, so the next call tries the lookup again.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        // Only the presence of the property is tested; any value counts as WebSphere.
        return System.getProperty("ws.ext.dirs") != null;
    }

}
