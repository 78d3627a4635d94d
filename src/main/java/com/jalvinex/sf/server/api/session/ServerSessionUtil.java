/*
 * Finds the session bean's home interfaces through JNDI and caches them. lookupHome does one
 * lookup in a fresh InitialContext and narrows the result only for remote homes. getHome and
 * getLocalHome cache their result in static fields, while getHome(Hashtable) looks up anew each
 * time. localHome shares the local cache but picks its lookup name by server and reports naming
 * failures unchecked.
 */
package com.jalvinex.sf.server.api.session;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class ServerSessionUtil {

    /**
     * The caches are filled on first use and never cleared, so a home found once is kept for the
     * life of the class.
     */
    private static ServerSessionRemoteHome cachedRemoteHome = null;
    private static ServerSessionLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            // EJBHome extends java.rmi.Remote but EJBLocalHome does not, so remote homes are
            // narrowed and local homes are returned exactly as looked up.
            if (!Remote.class.isAssignableFrom(narrowTo)) {
                return objRef;
            } else {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        } finally {
            // Closing in finally releases the context even when the lookup throws.
            initialContext.close();
        }
    }

    public static ServerSessionRemoteHome getHome() throws NamingException {
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (ServerSessionRemoteHome) lookupHome(null,
                    ServerSessionRemoteHome.JNDI_NAME,
                    ServerSessionRemoteHome.class);
        }
        return (cachedRemoteHome);
    }

    /**
     * This result is not cached, since each environment may point at a different naming service.
     */
    public static ServerSessionRemoteHome getHome(Hashtable environment) throws NamingException {
        return (ServerSessionRemoteHome) lookupHome(environment,
                ServerSessionRemoteHome.JNDI_NAME,
                ServerSessionRemoteHome.class);
    }

    public static ServerSessionLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (ServerSessionLocalHome) lookupHome(null,
                    ServerSessionLocalHome.JNDI_NAME,
                    ServerSessionLocalHome.class);
        }
        return (cachedLocalHome);
    }

    public static ServerSessionLocalHome localHome() {
        if (cachedLocalHome == null) {
            InitialContext initialContext;

            try {
                initialContext = new InitialContext();
                try {
                    // On WebSphere the local home is looked up with a local:ejb/ prefix on the
                    // same name.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (ServerSessionLocalHome) initialContext
                                .lookup("local:ejb/" + ServerSessionLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (ServerSessionLocalHome) initialContext
                                .lookup(ServerSessionLocalHome.JNDI_NAME);
                    }
                } finally {
                    initialContext.close();
                }
            } catch (NamingException e) {
                // Unlike getLocalHome, this method reports naming failures as SfSystemException,
                // which is unchecked since the method declares no exceptions.
                throw new SfSystemException(e);
            }
        }

        return (cachedLocalHome);
    }

    private static boolean runningInWebSphere() {
        // Detection rests only on whether the ws.ext.dirs system property is set, whatever its
        // value.
        return System.getProperty("ws.ext.dirs") != null;
    }

}
