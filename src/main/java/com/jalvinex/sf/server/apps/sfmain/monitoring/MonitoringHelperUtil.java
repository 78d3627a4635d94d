package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Lookup Local Home utility for the MonitoringHelperLocalHome.
 *
 */
public class MonitoringHelperUtil {
    /**
     * Cache our local home object once we find it.
     */
    private static MonitoringHelperLocalHome cachedLocalHome = null;

    /**
     * Creates an InitialContext, looks up the specified JNDI name, narrows it to the
     * specified class, and closes the InitialContext.
     *
     * @param environment The environment to use to look up the home.
     *
     * @param jndiName The JNDI name to use when looking up the home.
     *
     * @param narrowTo The type of object to narrow the home to.
     *
     * @return The narrowed home object.
     *
     * @exception NamingException Thrown when variables cannot be found in the
     *                            deployment descriptor.
     */
    private static Object lookupHome(
        Hashtable environment,
        String jndiName,
        Class narrowTo
        )
        throws NamingException {

        // A null environment, as getLocalHome passes, makes this use the default JNDI environment.
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);

            //only narrow non-local Homes
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            }
            return PortableRemoteObject.narrow(objRef, narrowTo);
        }
        finally {
            // The context is closed on every exit, including when the lookup or the narrowing
            // throws.
            initialContext.close();
        }
    }

    /**
     * Using JNDI, return the MonitoringHelperLocalHome
     *
     * @return   The MonitoringHelperLocalHome
     * @throws NamingException Unable to find the local home as specified by
     *                         the MonitoringHelperLocalHome#JNDI_NAME
     */
    public static MonitoringHelperLocalHome getLocalHome() throws NamingException {
        //see if we need to get the home
        if (cachedLocalHome == null) {
            //get the home from the server and cache it for next time
            cachedLocalHome = (MonitoringHelperLocalHome) lookupHome(
                null,
                MonitoringHelperLocalHome.JNDI_NAME, MonitoringHelperLocalHome.class);
        }

        //return the local home
        return cachedLocalHome;
    }

    /**
     * Using JNDI, return the MonitoringHelperLocalHome
     *
     * @return   The MonitoringHelperLocalHome
     * @exception SfSystemException  Unable to look up local home.
     */
    public static MonitoringHelperLocalHome localHome() {

        //see if we need to get the home
        if (cachedLocalHome == null) {
            //get the home from the server and cache it for next time
            try {
                // getLocalHome and this method share one static cache. A home found by either is
                // reused by both.
                InitialContext initialContext = new InitialContext();
                try {
                    // WebSphere needs the "local:ejb/" prefix in front of the global name. Other
                    // servers resolve JNDI_NAME as is.
                    if(runningInWebSphere()) {
                        cachedLocalHome = (MonitoringHelperLocalHome)
                        initialContext.lookup("local:ejb/" + MonitoringHelperLocalHome.JNDI_NAME);
                    }
                    else {
                        cachedLocalHome = (MonitoringHelperLocalHome)
                        initialContext.lookup(MonitoringHelperLocalHome.JNDI_NAME);
                    }
                }
                finally {
                    // Runs even when the lookup fails or the result is not a
                    // MonitoringHelperLocalHome.
                    initialContext.close();
                }
            }
            catch (NamingException exception) {
                // NamingException becomes an unchecked SfSystemException. Because nothing was
                // cached, a later call retries the lookup.
                throw new SfSystemException(exception);
            }
        }

        //return the local home
        return cachedLocalHome;
    }

    /**
     * Detection relies only on whether ws.ext.dirs is set. Its value is never read.
     */
    private static boolean runningInWebSphere() {
        //WebSphere is detected by the presence of the ws.ext.dirs property
        return System.getProperty("ws.ext.dirs") != null;
    }
}
