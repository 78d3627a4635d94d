package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class to look up the local home interface of the DigestEntry entity bean.
 */
public class DigestEntryUtil {

    /** The home interface local reference. */
    private static DigestEntryLocalHome cachedLocalHome = null;

    /**
     * Support method that looks up a home interface (remote or local) using the specified
     * environment, narrowing the reference to the given class when required.
     *
     * @param environment A properties object holding environment properties for the
     *                    lookup. Typically the only information that is procided using
     *                    this parameter is the fscontext and provider url properties.
     * @param jndiName    The JNDI string to use to locate the home interface.
     * @param narrowTo    A class object identiving the class to narrow the interface
     *                    to.
     * @return A reference to the lookedup home interface.
     * @throws NamingException If the name lookup for the home interface produces an
     *                         error.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
        throws NamingException {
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
            // And finally, close the initial context (this shouldn't affect the reference).
            initialContext.close();
        }
    }

    /**
     * Get a reference to a local home interface.
     *
     * @return A local home interface reference.
     * @throws NamingException If the name lookup for the home interface produces an
     *                         error.
     */
    public static DigestEntryLocalHome getLocalHome() throws NamingException {
        // This method shares cachedLocalHome with localHome(). Whichever call succeeds first sets
        // the cached reference, and it is then kept for the life of the class.
        if (cachedLocalHome == null) {
            // A null environment uses the default InitialContext settings. This path never adds
            // the "local:ejb/" prefix that localHome() uses on WebSphere.
            cachedLocalHome = (DigestEntryLocalHome) lookupHome(null, DigestEntryLocalHome.JNDI_NAME, DigestEntryLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Return the home interface for this class
     *
     * @return An instance of class.
     */
    public static DigestEntryLocalHome localHome() {
        // The lookup runs only while nothing is cached. A NamingException leaves the cache empty
        // so the next call tries again, and it reaches callers as the unchecked SfSystemException.
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // On WebSphere the local home is looked up under "local:ejb/" followed by the
                    // JNDI name.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (DigestEntryLocalHome) initialContext.lookup("local:ejb/" + DigestEntryLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (DigestEntryLocalHome) initialContext.lookup(DigestEntryLocalHome.JNDI_NAME);
                    }
                } finally {
                    // The context is closed in finally, so it is released even when the lookup or
                    // the cast fails.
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
        // WebSphere is detected only by the ws.ext.dirs system property being set, whatever its
        // value.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
