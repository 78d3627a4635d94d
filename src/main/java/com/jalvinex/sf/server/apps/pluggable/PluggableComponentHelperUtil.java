package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility methods for locating the PluggableComponentHelper EJB.
 */
public class PluggableComponentHelperUtil {

    /**
     * Shared by getLocalHome and localHome. Whichever succeeds first fills it, and after that
     * neither method does a JNDI lookup.
     */
    private static PluggableComponentHelperLocalHome cachedLocalHome = null;

    /**
     * Represents looking up a home proxy in JNDI.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        // A null environment gives the default JNDI properties.
        InitialContext ctx = new InitialContext(environment);
        try {
            Object home = ctx.lookup(jndiName);
            // only narrow if necessary
            if (!narrowTo.isInstance(Remote.class)) {
                return home;
            }
            return PortableRemoteObject.narrow(home, narrowTo);
        } finally {
            // Closed in finally, so the context is released whether the lookup succeeds or throws.
            ctx.close();
        }
    }

    /**
     * Gets a JNDI proxy for
     * <code>PluggableComponentHelperLocalHome</code> using default (empty) JNDI properties.
     *
     * @return The PluggableComponentHelperLocalHome Home Proxy.
     * @throws javax.naming.NamingException for any naming error.
     */
    public static PluggableComponentHelperLocalHome getLocalHome() throws NamingException {
        // Filled only after a successful lookup. A NamingException leaves it null, so the next
        // call tries again.
        if (cachedLocalHome == null) {
            cachedLocalHome = (PluggableComponentHelperLocalHome)
                    lookupHome(null, PluggableComponentHelperLocalHome.JNDI_NAME,
                            PluggableComponentHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Get a local home proxy for the
     * <code>PluggableComponentHelperLocalHome</code> using JNDI properties
     * associated with the EJB container.
     *
     * @return The PluggableComponentHelperLocalHome Home Proxy.
     */
    public static PluggableComponentHelperLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext ctx = new InitialContext();
                try {
                    // Under WebSphere the name is prefixed with "local:ejb/". Elsewhere JNDI_NAME
                    // is looked up as it stands.
                    if (runningInWebSphere()) {
                        // WebSphere may need "local:ejb/" added to the lookup:
                        cachedLocalHome = (PluggableComponentHelperLocalHome) ctx
                                .lookup("local:ejb/" + PluggableComponentHelperLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (PluggableComponentHelperLocalHome) ctx
                                .lookup(PluggableComponentHelperLocalHome.JNDI_NAME);
                    }
                } finally {
                    ctx.close();
                }
            } catch (NamingException e) {
                // The checked NamingException is wrapped, so callers of localHome need no throws
                // clause. The cache stays null, so a later call retries the lookup.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    /**
     * @return true if running under WebSphere server
     */
    private static boolean runningInWebSphere() {
        // The server is detected only by whether this system property is set. Any JVM that sets it
        // is treated as WebSphere.
        return (System.getProperty("ws.ext.dirs") != null);
    }

}
