/*
 * Finds the preference local home through JNDI and caches it in one static field shared by
 * getLocalHome and localHome. Whichever runs first does the lookup, and later calls of either
 * return the cached home. getLocalHome passes NamingException on to the caller. localHome wraps it
 * in the unchecked SfSystemException and, on WebSphere, prefixes the name with "local:ejb/".
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Convenience methods for looking up the preference local home.
 */
public class PreferenceUtil {
    private static PreferenceLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            // With PreferenceLocalHome as narrowTo, the Class object Remote.class is not an
            // instance of that interface, so the lookup result is returned without narrowing.
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            }
            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            // Closing in finally releases the context even when the lookup throws.
            initialContext.close();
        }
    }

    public static PreferenceLocalHome getLocalHome() throws NamingException {
        if (PreferenceUtil.cachedLocalHome == null) {
            PreferenceUtil.cachedLocalHome = (PreferenceLocalHome) lookupHome(null,
                    PreferenceLocalHome.JNDI_NAME, PreferenceLocalHome.class);
        }
        return PreferenceUtil.cachedLocalHome;
    }

    public static PreferenceLocalHome localHome() {
        if (PreferenceUtil.cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    if (PreferenceUtil.runningInWebSphere()) {
                        PreferenceUtil.cachedLocalHome = (PreferenceLocalHome)
                                initialContext.lookup("local:ejb/" + PreferenceLocalHome.JNDI_NAME);
                    } else {
                        PreferenceUtil.cachedLocalHome = (PreferenceLocalHome)
                                initialContext.lookup(PreferenceLocalHome.JNDI_NAME);
                    }
                } finally {
                    initialContext.close();
                }
            } catch (NamingException e) {
                throw new SfSystemException(e);
            }
        }
        return PreferenceUtil.cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        // WebSphere is recognised only by the ws.ext.dirs system property being set.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
