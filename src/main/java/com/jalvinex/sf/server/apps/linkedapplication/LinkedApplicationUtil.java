/*
 * Locates the local home of the LinkedApplication entity through JNDI using the name held in
 * LinkedApplicationLocalHome.JNDI_NAME, and caches it in one static field. getLocalHome passes
 * NamingException to the caller. localHome adds the local:ejb/ prefix on WebSphere and wraps
 * lookup failures in SfSystemException. Both share the cached home, so whichever succeeds first
 * serves every later call.
 */
package com.jalvinex.sf.server.apps.linkedapplication;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class LinkedApplicationUtil {

    /**
     * Stays null until a lookup succeeds, so a failed lookup is retried on the next call.
     */
    private static LinkedApplicationLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            //  only narrow if necessary
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            } else {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        } finally {
            // Closed in finally so the context is released even when the lookup throws.
            initialContext.close();
        }
    }

    public static LinkedApplicationLocalHome getLocalHome() throws NamingException {
        if (null == cachedLocalHome) {
            cachedLocalHome = (LinkedApplicationLocalHome) lookupHome(null
                    , LinkedApplicationLocalHome.JNDI_NAME
                    , LinkedApplicationLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static LinkedApplicationLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        // The WebSphere form is the shared JNDI name with local:ejb/ prepended.
                        cachedLocalHome = (LinkedApplicationLocalHome) initialContext.lookup("local:ejb/" + LinkedApplicationLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (LinkedApplicationLocalHome) initialContext.lookup(LinkedApplicationLocalHome.JNDI_NAME);
                    }
                } finally {
                    initialContext.close();
                }
            } catch (NamingException e) {
                // Turned into an unchecked exception so callers need no NamingException handling.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        // Only the presence of the ws.ext.dirs system property marks the server as WebSphere.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
