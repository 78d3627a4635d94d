package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class to look up the local home interface of the (stateless) session bean DigestHelper.
 * 
 */
public class DigestHelperUtil {
    /**
     * The home interface local reference.
     */
    private static DigestHelperLocalHome cachedLocalHome = null;

    /**
     * Support method that looks up a home interface (remote or local) using the
     * specified environment. This method will cast the return reference to the type
     * specified in the class parameter.
     * 
     * @param environment A properties object holding environment properties for the
     *            lookup. Typically the only information that is procided using this
     *            parameter is the fscontext and provider url properties.
     * @param jndiName The JNDI string to use to locate the home interface.
     * @param narrowTo A class object identiving the class to narrow the interface
     *            to.
     * @return A reference to the lookedup home interface.
     * @throws NamingException If the name lookup for the home interface produces an
     *             error.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        // Obtain the inital context using the specified information.
        InitialContext initialContext = new InitialContext(environment);

        // Lookup the home interface.
        try {
            Object objRef = initialContext.lookup(jndiName);

            // See whether it should be narrowed or not.
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            } else {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        } finally {
            // And finally, close the initial context (this shouldn't affect the
            // reference).
            initialContext.close();
        }
    }
    
    /**
     * Get a reference to a local home interface.
     * 
     * @return A stateless session local home interface reference.
     * @throws NamingException If the name lookup for the home interface produces an
     *             error.
     */
    public static DigestHelperLocalHome getLocalHome() throws NamingException {
        // This method shares cachedLocalHome with localHome(). The first successful lookup from
        // either method is kept and never cleared.
        if (cachedLocalHome == null) {
            // A null environment means the default InitialContext settings. No WebSphere
            // "local:ejb/" prefix is applied on this path.
            cachedLocalHome = (DigestHelperLocalHome) lookupHome(null, DigestHelperLocalHome.JNDI_NAME, DigestHelperLocalHome.class);
        }
        return cachedLocalHome;
    }
    /**
     * Return the home interface for this class
     * 
     * @return An instance of class.
     */
    public static DigestHelperLocalHome localHome() {
        // The lookup runs only while nothing is cached. A NamingException leaves the cache empty,
        // so a later call retries, and the failure reaches callers as the unchecked
        // SfSystemException.
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        // On WebSphere the JNDI name is prefixed with "local:ejb/" for the local
                        // lookup.
                        cachedLocalHome = (DigestHelperLocalHome) initialContext.lookup("local:ejb/" + DigestHelperLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (DigestHelperLocalHome) initialContext.lookup(DigestHelperLocalHome.JNDI_NAME);
                    }
                } finally {
                    // The context is closed whether or not the lookup and cast succeed, and the
                    // cached home stays usable afterwards.
                    initialContext.close();
                }
            } catch (NamingException e) {
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }
    /**
     * Are we running on WebSphere?
     * 
     * @return True if we're running on WebSphere, false if not.
     */
    private static boolean runningInWebSphere() {
        // Only the presence of the ws.ext.dirs system property is checked, not its value.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
