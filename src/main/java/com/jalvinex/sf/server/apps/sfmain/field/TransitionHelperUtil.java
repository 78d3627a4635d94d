/*
 * Finds the transition helper's local home through JNDI and keeps it in one static cache shared by
 * two entry points. getLocalHome lets NamingException through. localHome wraps it in
 * SfSystemException, and when the ws.ext.dirs system property is set it looks the name up under a
 * local:ejb/ prefix. Whichever call succeeds first fills the cache, so later calls from either one
 * skip the lookup.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for looking up the transition helper home.
 *
 */

public class TransitionHelperUtil {
    /**
     * Lookup and narrow a remote object.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        // A null environment builds the context from the default JNDI settings, and the finally
        // block closes it even if the lookup throws.
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objref = initialContext.lookup(jndiName);
            if (narrowTo.isInstance(Remote.class)) {
                return PortableRemoteObject.narrow(objref, narrowTo);
            } else {
                return objref;
            }
        } finally {
            initialContext.close();
        }
    }

    /**
     * Returns the local home interface object. Cached.
     */
    private static TransitionHelperLocalHome cachedLocalHome = null;

    public static TransitionHelperLocalHome getLocalHome()
            throws NamingException {
        // The name below is the same string as TransitionHelperLocalHome.JNDI_NAME, so both entry
        // points cache the same home.
        if (cachedLocalHome == null) {
            cachedLocalHome = (TransitionHelperLocalHome)
                lookupHome(null,
                    "java:app/saturn/TransitionHelper!com.jalvinex.sf.server" +
                        ".apps.sfmain.field.TransitionHelperLocalHome",
                    TransitionHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static TransitionHelperLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext jndiContext = new InitialContext();
                try {
                    // Example: with ws.ext.dirs set, the name becomes local:ejb/ followed by
                    // JNDI_NAME; otherwise JNDI_NAME is used unchanged.
                    if (runningInWebSphere()) {
                        String localJndi = "local:ejb/" + TransitionHelperLocalHome.JNDI_NAME;
                        cachedLocalHome = (TransitionHelperLocalHome) jndiContext.lookup(localJndi);
                    } else {
                        cachedLocalHome = (TransitionHelperLocalHome) jndiContext.lookup(TransitionHelperLocalHome.JNDI_NAME);
                    }
                } finally {
                    jndiContext.close();
                }
            } catch (NamingException e) {
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }
}
