/*
 * Finds and caches the local home of the trusted-user helper session bean through JNDI. Both
 * public accessors fill the same static cachedLocalHome, so after either one succeeds, later calls
 * to both return the cached home without another lookup. getLocalHome passes a NamingException on
 * to its caller. localHome wraps it in the unchecked SfSystemException and picks the lookup name
 * by whether the server looks like WebSphere.
 */
package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class TrustedUserHelperUtil {
//  ************************************************************************
//  Private Class Variables
//  ************************************************************************

    private static TrustedUserHelperLocalHome cachedLocalHome = null;

//  ************************************************************************
//  Private Class Methods
//  ************************************************************************

    /**
     * Returns the home object bound to the specified JNDI name.
     *
     * @param environment Environment for the InitialContext
     * @param jndiName    JNDI name to look up
     * @param narrowTo    The home class type
     * @return The looked up home object
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        // Obtain initial context
        InitialContext initialContext = new InitialContext(environment);
        // The finally block closes the context whether the lookup returns or throws.
        try {
            Object objRef = initialContext.lookup(jndiName);

//          ************************************************************************
//          Only remote homes should be narrowed
//          ************************************************************************
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            }

            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            //  Free the naming resources
            initialContext.close();
        }
    }

//  ************************************************************************
//  Public Class Methods
//  ************************************************************************

    public static TrustedUserHelperLocalHome getLocalHome()
            throws NamingException {
        if (cachedLocalHome == null) {
            // A null environment makes InitialContext use its default settings. A failed lookup
            // leaves the cache null, so the next call tries again.
            cachedLocalHome = (TrustedUserHelperLocalHome) lookupHome(null,
                    TrustedUserHelperLocalHome.JNDI_NAME,
                    TrustedUserHelperLocalHome.class);
        }

        return cachedLocalHome;
    }

    public static TrustedUserHelperLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // On WebSphere the JNDI name is prefixed with local:ejb/; elsewhere the plain
                    // application-scoped name is looked up.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (TrustedUserHelperLocalHome) initialContext.lookup("local:ejb/" + TrustedUserHelperLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (TrustedUserHelperLocalHome) initialContext.lookup(TrustedUserHelperLocalHome.JNDI_NAME);
                    }
                } finally {
                    // The context is closed even when the lookup or the cast fails.
                    initialContext.close();
                }
            } catch (NamingException e) {
                // A naming failure becomes an unchecked SfSystemException, and the cache stays
                // null for a retry on the next call.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        // Only the presence of the ws.ext.dirs system property is tested; its value is never read.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
