/*
 * Finds the authentication helper's local home through JNDI and caches it in one static field.
 * getLocalHome and localHome share that field, so whichever runs first does the lookup and later
 * calls return the cached object. getLocalHome passes NamingException to the caller, while
 * localHome wraps it in SfSystemException and adds a local:ejb/ prefix when running under
 * WebSphere.
 */
package com.jalvinex.sf.server.apps.sfmain.authentication;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class containing code to interact with the
 * {@link AuthenticationHelperLocal} or {@link AuthenticationHelperLocalHome} classes.
 *
 */
public class AuthenticationHelperUtil {

    /**
     * Stays null until the first successful lookup by either accessor.
     */
    private static AuthenticationHelperLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            // The check tests whether the Class object Remote.class is an instance of narrowTo;
            // for the local home interface it is not, so the lookup result is returned without
            // narrowing.
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            } else {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        } finally {
            // Runs even when the lookup throws, so each context created here is closed.
            initialContext.close();
        }
    }

    /**
     * returns the Local home interface with a JNDI reference lookup
     *
     * @return the {@link AuthenticationHelperLocalHome}
     * @throws NamingException JNDI exception
     */
    public static AuthenticationHelperLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (AuthenticationHelperLocalHome) lookupHome(
                    null, AuthenticationHelperLocalHome.JNDI_NAME, AuthenticationHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static AuthenticationHelperLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // WebSphere is detected only by whether the ws.ext.dirs system property is
                    // set.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (AuthenticationHelperLocalHome) initialContext.lookup(
                                "local:ejb/" + AuthenticationHelperLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (AuthenticationHelperLocalHome) initialContext.lookup(
                                AuthenticationHelperLocalHome.JNDI_NAME);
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

    private static boolean runningInWebSphere() {
        return (System.getProperty("ws.ext.dirs") != null);
    }

}
