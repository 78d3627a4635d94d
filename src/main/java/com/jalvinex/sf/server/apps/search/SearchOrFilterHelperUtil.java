package com.jalvinex.sf.server.apps.search;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class to look up and cache the reference to the {@link SearchOrFilterHelperLocalHome}.
 */
public class SearchOrFilterHelperUtil {
    /**
     * Shared by getLocalHome and localHome. Once either sets it, later calls return it with no
     * JNDI lookup, and it is never cleared.
     */
    private static SearchOrFilterHelperLocalHome cachedLocalHome = null;

    /**
     * A null environment gives a default InitialContext. The context is always closed, even when
     * the lookup throws.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        InitialContext ic = new InitialContext(environment);
        try {
            Object objRef = ic.lookup(jndiName);
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            }
            Object narrowRef = PortableRemoteObject.narrow(objRef, narrowTo);
            return narrowRef;
        }
        finally {
            ic.close();
        }
    }

    /**
     * A lookup failure reaches the caller as NamingException. localHome wraps the same failure in
     * the unchecked SfSystemException instead.
     */
    public static SearchOrFilterHelperLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (SearchOrFilterHelperLocalHome) lookupHome(null, SearchOrFilterHelperLocalHome.JNDI_NAME,
                                                           SearchOrFilterHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static SearchOrFilterHelperLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext ic = new InitialContext();
                try {
                    // The same JNDI_NAME is looked up in both branches. Only the WebSphere branch
                    // adds the "local:ejb/" prefix.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (SearchOrFilterHelperLocalHome) ic.lookup(
                                "local:ejb/" + SearchOrFilterHelperLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (SearchOrFilterHelperLocalHome) ic.lookup(
                                SearchOrFilterHelperLocalHome.JNDI_NAME);
                    }
                } finally {
                    ic.close();
                }
            } catch (NamingException e) {
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    /**
     * It can be hard for us to determine the real JNDIFactory that was installed, so we just look at system properties
     * and make an educated guess if we are running within a WebSphere container
     * 
     * @return true if we believe we are running within a WebSphere container.
     */
    private static boolean runningInWebSphere() {
        // Only the presence of this property is checked, not its value. Any JVM that sets it takes
        // the WebSphere lookup path.
        return System.getProperty("ws.ext.dirs") != null;
    }

}
