package com.jalvinex.sf.server.api.planning;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class that provides cached local and remote home objects for the PlanningApp session bean.
 */
public class PlanningAppUtil
{
    /**
     * Unsynchronized: concurrent first calls may each do a lookup, and the last assignment wins.
     */
    private static PlanningAppRemoteHome cachedRemoteHome = null;
    private static PlanningAppLocalHome cachedLocalHome = null;

    /**
     * Local homes are returned as looked up; only types extending Remote go through
     * PortableRemoteObject.narrow, which throws ClassCastException when the object cannot be
     * narrowed. A null environment gives the default InitialContext, and the context is closed
     * even when the lookup fails.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException
    {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            if (!Remote.class.isAssignableFrom(narrowTo)) {
                return objRef;
            }
            return PortableRemoteObject.narrow(objRef, narrowTo);
        }
        finally {
            initialContext.close();
        }
    }

    /**
     * Obtains a remote interface to the Planning application.
     *
     * @return a remote interface for the application service EJB.
     * @throws NamingException if the home could not be found in JNDI.
     */
    public static PlanningAppRemoteHome getHome() throws NamingException
    {
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (PlanningAppRemoteHome) lookupHome(null,
                    PlanningAppRemoteHome.JNDI_NAME, PlanningAppRemoteHome.class);
        }
        return cachedRemoteHome;
    }

    /**
     * Obtains a remote interface to the Planning application using non-default JNDI properties.
     *
     * @param environment JNDI properties used to obtain the home.
     * @return a remote interface for the application service EJB.
     * @throws NamingException if the home could not be found in JNDI.
     */
    public static PlanningAppRemoteHome getHome(Hashtable environment) throws NamingException
    {
        // Not cached, and it leaves cachedRemoteHome alone, so a home from another environment
        // never leaks into getHome().
        return (PlanningAppRemoteHome) lookupHome(environment, PlanningAppRemoteHome.JNDI_NAME,
                PlanningAppRemoteHome.class);
    }

    /**
     * Obtains a local interface to the Planning application.
     *
     * @return a local interface for the application service EJB.
     * @throws NamingException if the home could not be found in JNDI.
     */
    public static PlanningAppLocalHome getLocalHome() throws NamingException
    {
        if (cachedLocalHome == null) {
            cachedLocalHome = (PlanningAppLocalHome) lookupHome(null,
                    "java:app/saturn/PlanningApp!com.jalvinex.sf.server.api.planning.PlanningAppLocalHome",
                    PlanningAppLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Obtains a local interface to the Planning application.
     *
     * @return a local interface for the application service EJB.
     * @throws SfSystemException wrapped NamingException if the home could not be found in JNDI.
     */
    public static PlanningAppLocalHome localHome()
    {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        cachedLocalHome = (PlanningAppLocalHome) initialContext.lookup
                                ("local:ejb/java:app/saturn/PlanningApp!com.jalvinex.sf.server.api.planning.PlanningAppLocalHome");
                    }
                    else {
                        cachedLocalHome = (PlanningAppLocalHome) initialContext.lookup
                                ("java:app/saturn/PlanningApp!com.jalvinex.sf.server.api.planning.PlanningAppLocalHome");
                    }
                }
                finally {
                    initialContext.close();
                }
            }
            catch (NamingException e) {
                // cachedLocalHome stays null on failure, so the next call retries the lookup.
                throw new SfSystemException(e);
            }
        }

        return cachedLocalHome;
    }

    private static boolean runningInWebSphere()
    {
        // Only localHome() checks this; getLocalHome() always uses the plain java:app name.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
