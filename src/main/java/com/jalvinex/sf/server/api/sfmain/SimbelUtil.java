/*
 * Finds the Simbel EJB home interfaces through JNDI and keeps the remote and local homes in static
 * fields, so later calls reuse the first result. The lookup methods go through lookupHome, which
 * opens an InitialContext, fetches the name and narrows the result only when the requested type
 * extends java.rmi.Remote. localHome is the exception: it does its own lookup and picks one of two
 * JNDI names from a system property. getLocalHome and localHome fill and read the same cached
 * local home, so whichever runs first decides what both return.
 */
package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for locating the Simbel EJB.
 */
public class SimbelUtil {

    // -------------------------------------------------------------------------------------------------
    // Private data
    // -------------------------------------------------------------------------------------------------

    /** Cached Simbel EJB home object. */
    private static SimbelRemoteHome cachedRemoteHome = null;

    /** Cached local Simbel EJB home object. */
    private static SimbelLocalHome cachedLocalHome = null;

    /**
     * Looks up an EJB home object in JNDI, narrowing it to the given type when that type is remote.
     *
     * @param   aEnv    properties to configure the jndi parameters
     *
     * @return the EJB home object
     * @throws NamingException if this operation failed
     */
    private static Object lookupHome(Hashtable aEnv, String aName, Class aResultType) throws NamingException {

        // A null environment, as the caching getters pass, gives the default InitialContext
        // settings.
        final InitialContext ic = new InitialContext(aEnv);
        try {
            final Object objRef = ic.lookup(aName);
            if (Remote.class.isAssignableFrom(aResultType)) {
                // Narrowing happens only for types that extend Remote; other types, such as a
                // local home, are returned as found.
                return PortableRemoteObject.narrow(objRef, aResultType);
            }
            return objRef;
        }
        finally {
            // Closing in finally releases the context even when lookup or narrow throws.
            ic.close();
        }

    }

    /**
     * Returns an instance of the EJB home object.
     *
     * @return an instance of the EJB home object
     */
    public static SimbelRemoteHome getHome() throws NamingException {
        // Filled on the first call only. A failed lookup throws NamingException and leaves the
        // field null, so the next call tries again.
        if (cachedRemoteHome == null) {
            cachedRemoteHome =
                (SimbelRemoteHome) lookupHome(null,
                                              "java:app/saturn/Simbel!com.jalvinex.sf.server.api.sfmain.SimbelRemoteHome",
                                              SimbelRemoteHome.class);
        }

        return cachedRemoteHome;
    }

    /**
     * Returns an instance of the EJB home object.
     *
     * @return an instance of the EJB home object
     */
    public static SimbelRemoteHome getHome(Hashtable aEnv) throws NamingException {
        // Uses the caller's environment and never reads or writes cachedRemoteHome, so every call
        // does a fresh lookup.
        return (SimbelRemoteHome) lookupHome(aEnv,
                                             "java:app/saturn/Simbel!com.jalvinex.sf.server.api.sfmain.SimbelRemoteHome",
                                             SimbelRemoteHome.class);
    }

    /**
     * Returns a local instance of the EJB home object.
     *
     * @return an instance of the EJB home object
     */
    public static SimbelLocalHome getLocalHome() throws NamingException {
        // Shares cachedLocalHome with localHome(), so a home found by either method is returned by
        // both.
        if (cachedLocalHome == null) {
            cachedLocalHome =
                (SimbelLocalHome) lookupHome(null,
                                             "java:app/saturn/Simbel!com.jalvinex.sf.server.api.sfmain.SimbelLocalHome",
                                             SimbelLocalHome.class);
        }

        return cachedLocalHome;
    }

    /**
     * Looks up the Simbel EJB.
     *
     * @return An instance of the EJB home
     */
    public static SimbelLocalHome localHome() {
        try {
            if (cachedLocalHome == null) {
                InitialContext initialContext = new InitialContext();
                try {
                    // Ensure that this code will work in WebSphere, too
                    if (runningInWebSphere()) {
                        // When the property check is true, the same name is looked up with a
                        // local:ejb/ prefix. The cast assumes the bound object is already a
                        // SimbelLocalHome, since no narrowing is done.
                        cachedLocalHome = (SimbelLocalHome) initialContext.lookup("local:ejb/java:app/saturn/Simbel!com.jalvinex.sf.server.api.sfmain.SimbelLocalHome");
                    }
                    else {
                        cachedLocalHome = (SimbelLocalHome) initialContext.lookup("java:app/saturn/Simbel!com.jalvinex.sf.server.api.sfmain.SimbelLocalHome");
                    }
                }
                finally {
                    initialContext.close();
                }
            }
            return cachedLocalHome;
        }
        catch (NamingException exception) {
            // Wrapping the NamingException lets localHome declare no checked exception, unlike
            // getLocalHome, which passes NamingException to its caller.
            throw new SfSystemException(exception);
        }
    }

    /**
     * Tests whether we are running on a WebSphere application server.
     *
     * @return True if we are running in WebSphere, false otherwise
     */
    private static boolean runningInWebSphere() {
        String extDirs = System.getProperty("ws.ext.dirs");
        // Only presence matters: any non-null value of ws.ext.dirs makes this true.
        return (extDirs != null);
    }
}
