/*
 * Finds and caches, through JNDI, the local home of the trusted-user entity that the helper bean
 * uses for its creates, finders and removals. Both public accessors share the static
 * cachedLocalHome, so the first successful lookup serves every later call from either one.
 * getLocalHome lets a NamingException reach its caller. localHome converts it to the unchecked
 * SfSystemException and chooses the lookup name by whether the server appears to be WebSphere.
 */
package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class TrustedUserUtil {
//  ************************************************************************
//  Private Class Variables
//  ************************************************************************

    private static TrustedUserLocalHome cachedLocalHome = null;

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
        // Closing happens in the finally block, so the context is released on success and on
        // failure alike.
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

    public static TrustedUserLocalHome getLocalHome()
            throws NamingException {
        if (cachedLocalHome == null) {
            // A null environment gives the default initial context. If the lookup throws, the
            // cache stays null and the next call repeats it.
            cachedLocalHome = (TrustedUserLocalHome) lookupHome(null,
                    TrustedUserLocalHome.JNDI_NAME,
                    TrustedUserLocalHome.class);
        }

        return cachedLocalHome;
    }

    public static TrustedUserLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // The local:ejb/ prefix is added only on WebSphere; any other server receives
                    // the bare JNDI_NAME.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (TrustedUserLocalHome) initialContext.lookup("local:ejb/" + TrustedUserLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (TrustedUserLocalHome) initialContext.lookup(TrustedUserLocalHome.JNDI_NAME);
                    }
                } finally {
                    initialContext.close();
                }
            } catch (NamingException e) {
                // The checked NamingException is wrapped so callers such as the helper bean need
                // no throws clause, and the cache remains null for a retry.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        // Detection rests only on whether the ws.ext.dirs system property is set.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
