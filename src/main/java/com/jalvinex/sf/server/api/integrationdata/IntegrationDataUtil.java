package com.jalvinex.sf.server.api.integrationdata;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * JNDI lookup helpers for the IntegrationData EJB home interfaces.
 */
public class IntegrationDataUtil {

    /**
     * Cached remote home interface.
     */
    private static IntegrationDataRemoteHome cachedRemoteHome = null;

    /**
     * Cached local home interface.
     */
    private static IntegrationDataLocalHome cachedLocalHome = null;

    /**
     * Looks up a home interface and narrows it if it is a remote one.
     *
     * @param environment JNDI environment, or null for the default
     *
     * @param jndiName name to look up
     *
     * @param narrowTo type of the home interface
     *
     * @return the home interface
     *
     * @throws NamingException if the lookup fails
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
        throws NamingException {

        // Get an InitialContext
        InitialContext initialContext = new InitialContext(environment);

        try {
            // Lookup the home interface
            Object objRef = initialContext.lookup(jndiName);

            // Only narrow the object if necessary
            if (!Remote.class.isAssignableFrom(narrowTo)) {
                // Local homes do not extend Remote, so they are returned as looked up. Only remote
                // home types go through PortableRemoteObject.narrow.
                return objRef;
            } else {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        } finally {
            // Rethrow the NamingException or, if all goes well, clean up
            initialContext.close();
        }
    }

    /**
     * Returns the cached remote home, looking it up on first use.
     *
     * @return the remote home interface
     *
     * @throws NamingException if the lookup fails
     */
    public static IntegrationDataRemoteHome getHome()
        throws NamingException {
        // The cache is static and shared by all callers. After the first successful lookup, JNDI
        // is no longer consulted. Two threads arriving together may each do the lookup, and the
        // last assignment stays.
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (IntegrationDataRemoteHome)
                lookupHome(null, "java:app/saturn/IntegrationData!com.jalvinex.sf.server.api.integrationdata.IntegrationDataRemoteHome", IntegrationDataRemoteHome.class);
        }
        return cachedRemoteHome;
    }

    /**
     * Looks up the remote home using the given JNDI environment.
     *
     * @param environment JNDI environment
     *
     * @return the remote home interface
     *
     * @throws NamingException if the lookup fails
     */
    public static IntegrationDataRemoteHome getHome(Hashtable environment)
        throws NamingException {
        // Looks up again on every call with the given environment, and neither reads nor fills
        // cachedRemoteHome.
        return (IntegrationDataRemoteHome)lookupHome(environment,
                "java:app/saturn/IntegrationData!com.jalvinex.sf.server.api.integrationdata.IntegrationDataRemoteHome", IntegrationDataRemoteHome.class);
    }

    /**
     * Returns the cached local home, looking it up on first use.
     *
     * @return the local home interface
     *
     * @throws NamingException if the lookup fails
     */
    public static IntegrationDataLocalHome getLocalHome()
        throws NamingException {
        // cachedLocalHome is shared with localHome(), so whichever method runs first fills it for
        // both.
        if (cachedLocalHome == null) {
            cachedLocalHome = (IntegrationDataLocalHome)
                lookupHome(null, "java:app/saturn/IntegrationData!com.jalvinex.sf.server.api.integrationdata.IntegrationDataLocalHome", IntegrationDataLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Returns the cached local home, looking it up on first use.
     *
     * @return the local home interface
     */
    public static IntegrationDataLocalHome localHome() {
        // Unlike getLocalHome, lookup failures here become the unchecked SfSystemException, so
        // callers need no NamingException handling.
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // Under WebSphere the local home is looked up with the local:ejb/ prefix.
                    // Other servers use the java:app name directly.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (IntegrationDataLocalHome) initialContext.lookup("local:ejb/java:app/saturn/IntegrationData!com.jalvinex.sf.server.api.integrationdata.IntegrationDataLocalHome");
                    } else {
                        cachedLocalHome = (IntegrationDataLocalHome) initialContext.lookup("java:app/saturn/IntegrationData!com.jalvinex.sf.server.api.integrationdata.IntegrationDataLocalHome");
                    }
                } finally {
                    // The context is closed even when the lookup throws.
                    initialContext.close();
                }
            } catch (NamingException e) {
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    // WebSphere sets this system property
    private static boolean runningInWebSphere()
    {
        // Only the presence of the property matters; its value is not read.
        return System.getProperty("ws.ext.dirs") != null;
    }

}
