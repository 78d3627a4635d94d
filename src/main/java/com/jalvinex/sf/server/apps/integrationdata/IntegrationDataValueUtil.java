package com.jalvinex.sf.server.apps.integrationdata;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Holds the value entity's local home in a static field after the first successful lookup. Every
 * later call in this class reuses it.
 */
public class IntegrationDataValueUtil {

    private static IntegrationDataValueLocalHome cachedLocalHome = null;

    // Must acquire home interfaces by looking them
    // up in the JNDI name space
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        // obtain initial context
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
            // The context is closed whether the lookup succeeds or throws.
            initialContext.close();
        }
    }

    /**
     * Locates and returns the local home interface of the Enterprise Java Bean.
     *
     * @return The <code>IntegrationDataValueLocalHome</code> object.
     */
    public static IntegrationDataValueLocalHome getLocalHome() throws NamingException {
        // Shares the cache with localHome. This method lets NamingException reach the caller and
        // uses the default context.
        if (cachedLocalHome == null) {
            cachedLocalHome = (IntegrationDataValueLocalHome) lookupHome(
                    null, IntegrationDataValueLocalHome.JNDI_NAME, IntegrationDataValueLocalHome.class);
        }
        return cachedLocalHome;
    }


    /**
     * Locates and returns the local home interface of the Enterprise Java Bean.
     *
     * @return The <code>Home</code> object.
     */
    public static IntegrationDataValueLocalHome localHome() {
        // Naming failures here are wrapped in SfSystemException, so callers need no checked
        // exception.
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        // WebSphere needs the "local:ejb/" prefix for local EJB lookups
                        cachedLocalHome = (IntegrationDataValueLocalHome) initialContext.lookup("local:ejb/" + IntegrationDataValueLocalHome.JNDI_NAME);
                    } else {
                        // Other servers resolve the portable java:app name unchanged.
                        cachedLocalHome = (IntegrationDataValueLocalHome) initialContext.lookup(IntegrationDataValueLocalHome.JNDI_NAME);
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
     * Checks for a system property which indicates
     * that WebSphere is around.
     *
     * @return true if it looks like WebSphere is running this class, false otherwise.
     */
    private static boolean runningInWebSphere() {

        // Only the presence of this system property is tested, not its value.
        return System.getProperty("ws.ext.dirs") != null;
    }

}
