/*
 * Finds and caches the moderator entity home through JNDI. Both public methods share one static
 * cache, so the first successful lookup serves later calls from either. getLocalHome throws
 * NamingException to its caller. localHome turns it into SfSystemException and uses the
 * "local:ejb/" prefix under WebSphere.
 */
package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class ModeratorUtil {

    /**
     * Stays null until a lookup succeeds, so a failed lookup is attempted again on the next call.
     */
    private static ModeratorLocalHome cachedLocalHome = null;

    /**
     * Looks up the name in a context built from the environment and returns the object, narrowed
     * through PortableRemoteObject on one branch.
     */
    private static Object lookupHome(Hashtable environment, String jndiName,
                                     Class narrowTo)
            throws NamingException {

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
            // Closes the context whether or not the lookup throws.
            initialContext.close();
        }
    }

    public static ModeratorLocalHome getLocalHome()
            throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome =
                    (ModeratorLocalHome) lookupHome(null, ModeratorLocalHome.JNDI_NAME,
                            ModeratorLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static ModeratorLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // Under WebSphere the name looked up is "local:ejb/" plus JNDI_NAME; elsewhere
                    // the plain name is used.
                    if (runningInWebSphere()) {
                        // Use "local:ejb/" prefix when running in WebSphere
                        cachedLocalHome = (ModeratorLocalHome) initialContext.lookup(
                                "local:ejb/" + ModeratorLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (ModeratorLocalHome) initialContext.lookup(ModeratorLocalHome.JNDI_NAME);
                    }
                } finally {
                    initialContext.close();
                }
            } catch (NamingException e) {
                // Naming failures reach callers only as the unchecked SfSystemException.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    /**
     * Detection depends only on whether the system property "ws.ext.dirs" is set.
     */
    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }

}
