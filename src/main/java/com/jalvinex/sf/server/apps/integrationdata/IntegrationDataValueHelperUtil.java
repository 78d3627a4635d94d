package com.jalvinex.sf.server.apps.integrationdata;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Holds the helper's local home in a static field once a lookup succeeds. Later calls skip JNDI
 * entirely.
 */
public class IntegrationDataValueHelperUtil {

    private static IntegrationDataValueHelperLocalHome cachedLocalHome = null;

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
     * @return The <code>IntegrationDataValueHelperLocalHome</code> object.
     */
    public static IntegrationDataValueHelperLocalHome getLocalHome() throws NamingException {
        // Shares the cache with localHome, so whichever method runs first decides which lookup
        // path fills it. A null environment gives the default InitialContext.
        if (cachedLocalHome == null) {
            cachedLocalHome = (IntegrationDataValueHelperLocalHome) lookupHome(
                    null, IntegrationDataValueHelperLocalHome.JNDI_NAME, IntegrationDataValueHelperLocalHome.class);
        }
        return cachedLocalHome;
    }


    /**
     * Locates and returns the local home interface of the Enterprise Java Bean.
     *
     * @return The <code>Home</code> object.
     */
    public static IntegrationDataValueHelperLocalHome localHome() {
        // Unlike getLocalHome, naming failures here become unchecked SfSystemException, and the
        // name looked up depends on the server.
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        // WebSphere needs the "local:ejb/" prefix for local EJB lookups
                        cachedLocalHome = (IntegrationDataValueHelperLocalHome) initialContext.lookup("local:ejb/" + IntegrationDataValueHelperLocalHome.JNDI_NAME);
                    } else {
                        // Other servers resolve the portable java:app name as it stands.
                        cachedLocalHome = (IntegrationDataValueHelperLocalHome) initialContext.lookup(IntegrationDataValueHelperLocalHome.JNDI_NAME);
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

        // Only the presence of this system property counts; its value is never read.
        return System.getProperty("ws.ext.dirs") != null;
    }

}
