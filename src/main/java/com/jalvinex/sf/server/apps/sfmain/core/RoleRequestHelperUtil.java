package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Both lookup methods fill the same static cache, so whichever runs first decides the home object
 * used afterwards.
 */
public class RoleRequestHelperUtil {

    private static RoleRequestHelperLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        // Obtain initial context
        InitialContext initialContext = new InitialContext(environment);
        // The context is closed in finally whether or not the lookup fails; the returned reference
        // stays usable after closing.
        try {
            Object objRef = initialContext.lookup(jndiName);

            // only narrow if necessary
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            } else {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        } finally {
            initialContext.close();
        }
    }

    public static RoleRequestHelperLocalHome getLocalHome() throws NamingException {
        // A null environment gives the default InitialContext. Unlike localHome, this never adds
        // the WebSphere "local:ejb/" prefix.
        if (cachedLocalHome == null) {
            cachedLocalHome = (RoleRequestHelperLocalHome)
                    lookupHome(null, RoleRequestHelperLocalHome.JNDI_NAME, RoleRequestHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Gets the home object for the EJB3 Session Bean.  This method implements the pattern used
     * to find a local EJB home object.  The EJB home objects are cached after initial lookup.
     *
     * @return the home object
     */
    public static RoleRequestHelperLocalHome localHome() {
        // Lookup happens only until one succeeds; a NamingException is rethrown unchecked, and the
        // cache stays null so the next call retries.
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        cachedLocalHome = (RoleRequestHelperLocalHome) initialContext.lookup(
                                "local:ejb/" + RoleRequestHelperLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (RoleRequestHelperLocalHome) initialContext.lookup(
                                RoleRequestHelperLocalHome.JNDI_NAME);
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

    /**
     * Determines if running in WebSphere environment.
     *
     * @return true if running in WebSphere environment, otherwise false.
     */
    private static boolean runningInWebSphere() {
        // WebSphere is detected only by the presence of this system property, whatever its value.
        return (System.getProperty("ws.ext.dirs") != null);
    }
}
