package com.jalvinex.sf.server.api.linkedapplication;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class to look up the LinkedApplicationService.
 */
public class LinkedApplicationsUtil {

    /**
     * Filled lazily on first lookup and then kept. getLocalHome and localHome share
     * cachedLocalHome, so whichever runs first fills it for both.
     */
    private static LinkedApplicationsRemoteHome cachedRemoteHome;
    private static LinkedApplicationsLocalHome cachedLocalHome;

    /**
     * A null environment gives an InitialContext with the default environment.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            // Local homes are returned as looked up; it does not make sense to
            // call PortableRemoteObject.narrow() for them.
            if (!Remote.class.isAssignableFrom(narrowTo)) {
                return objRef;
            } else {
                // do my narrow
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        } finally {
            // The context is closed even when the lookup or narrow throws.
            initialContext.close();
        }
    }

    /**
     * Returns the cached remote home of this EJB, looking it up by its global JNDI name on first use.
     *
     * @return The {@link LinkedApplicationsRemoteHome} interface.
     * @throws javax.naming.NamingException
     *          if something goes wrong.
     */
    public static LinkedApplicationsRemoteHome getHome() throws NamingException {
        if (cachedRemoteHome == null) {
            // This literal must match LinkedApplicationsRemoteHome.JNDI_NAME.
            cachedRemoteHome = (LinkedApplicationsRemoteHome) lookupHome(null, "java:app/saturn/LinkedApplications!com.jalvinex.sf.server.api.linkedapplication.LinkedApplicationsRemoteHome", LinkedApplicationsRemoteHome.class);
        }
        return cachedRemoteHome;
    }

    /**
     * Return the remote home interface for this EJB, looked up in the given environment without caching.
     *
     * @param environment Environment to use to lookup the home.
     * @return The {@link LinkedApplicationsRemoteHome} interface.
     * @throws javax.naming.NamingException
     *          if something goes wrong.
     */
    public static LinkedApplicationsRemoteHome getHome(Hashtable environment) throws NamingException {
        // Every call does a fresh lookup, so a caller-supplied environment is never answered from
        // the cache or stored in it.
        return (LinkedApplicationsRemoteHome) lookupHome(environment, "java:app/saturn/LinkedApplications!com.jalvinex.sf.server.api.linkedapplication.LinkedApplicationsRemoteHome", LinkedApplicationsRemoteHome.class);
    }

    /**
     * Return the cached local home interface for this EJB, using the JNDI name
     *
     * @return The {@link LinkedApplicationsLocalHome} interface.
     * @throws javax.naming.NamingException
     *          if something goes wrong.
     */
    public static LinkedApplicationsLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (LinkedApplicationsLocalHome) lookupHome(null, "java:app/saturn/LinkedApplications!com.jalvinex.sf.server.api.linkedapplication.LinkedApplicationsLocalHome", LinkedApplicationsLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Unlike getLocalHome, a failed lookup surfaces as the unchecked SfSystemException, and under
     * WebSphere the name takes a local:ejb/ prefix.
     */
    public static LinkedApplicationsLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        cachedLocalHome = (LinkedApplicationsLocalHome) initialContext.lookup("local:ejb/java:app/saturn/LinkedApplications!com.jalvinex.sf.server.api.linkedapplication.LinkedApplicationsLocalHome");
                    } else {
                        cachedLocalHome = (LinkedApplicationsLocalHome) initialContext.lookup("java:app/saturn/LinkedApplications!com.jalvinex.sf.server.api.linkedapplication.LinkedApplicationsLocalHome");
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
     * Treats the presence of the ws.ext.dirs system property as the sign of running in WebSphere.
     */
    private static boolean runningInWebSphere() {
        return (System.getProperty("ws.ext.dirs") != null);
    }
}
