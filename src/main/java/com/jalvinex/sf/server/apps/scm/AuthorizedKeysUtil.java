/*
 * Resolves the local home of the authorized keys entity through JNDI and caches it. getLocalHome
 * and localHome fill the same static cache, so whichever succeeds first sets the reference and
 * later calls of either skip the lookup. getLocalHome passes naming errors to its caller, while
 * localHome wraps them in SfSystemException.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for AuthorizedKeys-related operations.
 */
public class AuthorizedKeysUtil {

    /**
     * Null until the first successful lookup, and never reset afterwards.
     */
    private static AuthorizedKeysLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);

            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            }
            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            // The context is closed even when the lookup fails, so no naming context is left open.
            initialContext.close();
        }
    }

    /**
     * Returns local object interface to the AuthorizedKeys EJB.
     */
    public static AuthorizedKeysLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (AuthorizedKeysLocalHome) lookupHome(
                    null, AuthorizedKeysLocalHome.JNDI_NAME, AuthorizedKeysLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Returns a reference to the Home for the AuthorizedKeys EJB bean.
     */

    public static AuthorizedKeysLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // The lookup name depends on the server: when the ws.ext.dirs property is set,
                    // local:ejb/ is prepended to JNDI_NAME.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (AuthorizedKeysLocalHome) initialContext.lookup("local:ejb/" + AuthorizedKeysLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (AuthorizedKeysLocalHome) initialContext.lookup(AuthorizedKeysLocalHome.JNDI_NAME);
                    }
                } finally {
                    initialContext.close();
                }
            } catch (NamingException e) {
                // Callers get an unchecked error instead of a NamingException, and the cache stays
                // null so the next call retries the lookup.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        return (System.getProperty("ws.ext.dirs")) != null;
    }
}
