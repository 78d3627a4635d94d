/*
 * Looks up the transition required field local home through JNDI and keeps it in a static cache.
 * getLocalHome passes NamingException on to its caller. localHome turns it into SfSystemException
 * and, when the ws.ext.dirs system property exists, adds a local:ejb/ prefix to the name. Both
 * methods read and fill the same cache, so only the first successful call does a lookup.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for looking up the transition required field home.
 *
 */

public class TransitionRequiredFieldUtil {
    /**
     * Lookup and narrow a remote object.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        // With a null environment the context uses the default JNDI settings; the finally block
        // closes it whether or not the lookup succeeds.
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
    private static TransitionRequiredFieldLocalHome cachedLocalHome = null;

    public static TransitionRequiredFieldLocalHome getLocalHome()
            throws NamingException {
        // This literal matches TransitionRequiredFieldLocalHome.JNDI_NAME, so the two entry points
        // cache the same home.
        if (cachedLocalHome == null) {
            cachedLocalHome = (TransitionRequiredFieldLocalHome)
                lookupHome(null,
                    "java:app/saturn/TransitionRequiredField!com.jalvinex.sf.server" +
                        ".apps.sfmain.field.TransitionRequiredFieldLocalHome",
                    TransitionRequiredFieldLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static TransitionRequiredFieldLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext jndiContext = new InitialContext();
                try {
                    // Example: when ws.ext.dirs is set, the name looked up is local:ejb/ followed
                    // by JNDI_NAME; otherwise JNDI_NAME alone is used.
                    if (runningInWebSphere()) {
                        String localJndi = "local:ejb/" + TransitionRequiredFieldLocalHome.JNDI_NAME;
                        cachedLocalHome = (TransitionRequiredFieldLocalHome) jndiContext.lookup(localJndi);
                    } else {
                        cachedLocalHome = (TransitionRequiredFieldLocalHome) jndiContext.lookup(TransitionRequiredFieldLocalHome.JNDI_NAME);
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
