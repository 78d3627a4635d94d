package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Lookup Local Home utility for the GuestMonitoringSubscriptionLocalHome.
 */
public class GuestMonitoringSubscriptionUtil {

    /**
     * Cache our local home object once we find it.
     */
    private static GuestMonitoringSubscriptionLocalHome cachedLocalHome = null;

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

        // A null environment, which getLocalHome passes, gives the default JNDI environment.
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
            // Closed in finally so the context is released even when the lookup or the narrowing
            // throws.
            initialContext.close();
        }
    }

    /**
     * Using JNDI, return the GuestMonitoringSubscriptionLocalHome
     *
     * @return   The GuestMonitoringSubscriptionLocalHome 
     * @throws NamingException Unable to find the local home as specified by
     *                         the GuestMonitoringSubscriptionLocalHome#JNDI_NAME
     */
    public static GuestMonitoringSubscriptionLocalHome getLocalHome()
        throws NamingException {

        //see if we need to get the home
        if (cachedLocalHome == null) {

            //get the home from the server and cache it for next time
            cachedLocalHome = (GuestMonitoringSubscriptionLocalHome)lookupHome(
            	null,
                GuestMonitoringSubscriptionLocalHome.JNDI_NAME,
                GuestMonitoringSubscriptionLocalHome.class);
        }

        //return the local home
        return cachedLocalHome;
    }

    /**
     * Using JNDI, return the GuestMonitoringSubscriptionLocalHome
     *
     * @return   The GuestMonitoringSubscriptionLocalHome.
     * @exception SfSystemException  Unable to look up local home.
     */
    public static GuestMonitoringSubscriptionLocalHome localHome() {

        //see if we need to get the home
        if (cachedLocalHome == null) {

            //get the home from the server and cache it for next time
            try {
                // Both getLocalHome and localHome fill the same static cache. Whichever succeeds
                // first serves later calls to either method without another lookup.
                InitialContext initialContext = new InitialContext();
                try {
                	// On WebSphere the same global name is looked up under a "local:ejb/" prefix.
                	// Elsewhere the plain java:app name from JNDI_NAME is used.
                	if(runningInWebSphere()) {
                		cachedLocalHome = (GuestMonitoringSubscriptionLocalHome)
                    		initialContext.lookup("local:ejb/" + GuestMonitoringSubscriptionLocalHome.JNDI_NAME);
                	}
                	else {
                		cachedLocalHome = (GuestMonitoringSubscriptionLocalHome)
                		initialContext.lookup(GuestMonitoringSubscriptionLocalHome.JNDI_NAME);
                	}
                }
                finally {
                    // Runs even if the lookup or the cast to the home interface throws.
                    initialContext.close();
                }
            }
            catch (NamingException exception) {
                // Wrapped in the unchecked SfSystemException so callers need not declare
                // NamingException. The cache stays null, so the next call tries the lookup again.
                throw new SfSystemException(exception);
            }
        }

        //return the local home
        return cachedLocalHome;
    }
    
    /**
     * Only the presence of ws.ext.dirs matters, not its value. Any JVM that sets it takes the
     * "local:ejb/" path.
     */
    private static boolean runningInWebSphere() {
    	//WebSphere is detected by the presence of the ws.ext.dirs property
    	return System.getProperty("ws.ext.dirs") != null;
    }

}
