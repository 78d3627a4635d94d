/*
 * Looks up the local home of the Tracker component through JNDI and keeps it in one static field,
 * so later calls skip the lookup. getLocalHome uses the generic lookupHome helper and throws
 * NamingException to its caller. localHome looks the name up directly, picks a prefixed name under
 * WebSphere and wraps naming failures in SfSystemException. Both methods fill and read the same
 * cache, so whichever runs first decides the stored object.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class TrackerUtil {

    /**
     * Shared by getLocalHome and localHome; it stays null until the first successful lookup and is
     * never cleared afterwards.
     */
    private static TrackerLocalHome cachedLocalHome = null;

    /**
     * Creates a fresh InitialContext from the given environment for each call and always closes it
     * in the finally block, even when the lookup throws.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {

        // obtain the initial JNDI context
        InitialContext initialContext = new InitialContext(environment);
        try {
            // perform JNDI lookup to obtain home interface
            Object objRef = initialContext.lookup(jndiName);

            // narrow & return the home interface
            if (!narrowTo.isInstance(Remote.class)) { // EJB 3 local object
                return objRef;
            }

            return PortableRemoteObject.narrow(objRef, narrowTo);

        } finally {
            initialContext.close();
        }
    }

    public static TrackerLocalHome getLocalHome() throws NamingException {
        // Only the first call on a null cache performs the lookup; a NamingException leaves the
        // cache null so the next call tries again.
        if (cachedLocalHome == null) {
            // A null environment makes InitialContext use its default settings; this path never
            // adds the WebSphere prefix that localHome uses.
            cachedLocalHome = (TrackerLocalHome) lookupHome(null,
                    "java:app/saturn/Tracker!com.jalvinex.sf.server.apps.tracker.TrackerLocalHome",
                    TrackerLocalHome.class);
        }
        return cachedLocalHome;
    }
    
    public static TrackerLocalHome localHome() {
        // A NamingException leaves the cache null, so a later call repeats the lookup.
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // Under WebSphere, the lookup name is prefixed with local:ejb/
                    if (runningInWebSphere()) {
                        cachedLocalHome = (TrackerLocalHome) initialContext
                                .lookup("local:ejb/java:app/saturn/Tracker!com.jalvinex."
                                        + "sf.server.apps.tracker.TrackerLocalHome");
                    } else {
                        cachedLocalHome = (TrackerLocalHome) initialContext
                                .lookup("java:app/saturn/Tracker!com.jalvinex."
                                        + "sf.server.apps.tracker.TrackerLocalHome");
                    }
                } finally {
                    initialContext.close();
                }
            } catch (NamingException e) {
                // Turns the checked NamingException into SfSystemException, so callers of
                // localHome need no throws clause.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    /**
     * Returns true if we are running in WebSphere App Server
     */
    private static boolean runningInWebSphere() {
        // Treats the mere presence of the ws.ext.dirs system property as the sign of a WebSphere
        // runtime, whatever its value.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
