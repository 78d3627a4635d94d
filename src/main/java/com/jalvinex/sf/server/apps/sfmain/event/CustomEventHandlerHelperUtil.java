/*
 * Finds the CustomEventHandlerHelper local home in JNDI and keeps it in a static field, so only
 * the first successful lookup pays for JNDI. Two entry points share that cache. getLocalHome
 * throws the checked NamingException, while localHome wraps it in an unchecked SfSystemException
 * and changes the name when runningInWebSphere is true. Whichever call succeeds first fills the
 * cache, and the other then returns it unchanged.
 */
package com.jalvinex.sf.server.apps.sfmain.event;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Simple utility class to get specific instances from Local home
 *
 */
public class CustomEventHandlerHelperUtil {
    //------------------------------------------------------------------------
    // Private variables
    //------------------------------------------------------------------------

    /**
     * Cached local home.
     */
    private static CustomEventHandlerHelperLocalHome cachedLocalHome = null;

    //------------------------------------------------------------------------
    // Private methods
    //------------------------------------------------------------------------

    /**
     * Looks up a home object of the specified type.
     *
     * @param environment JNDI context settings, or null to use the default settings.
     * @param jndiName    JNDI home name.
     * @param narrowTo    Class type.
     * @return A <code>javax.ejb.EJBHome</code> object.
     * @throws javax.naming.NamingException A JNDI lookup error (requires global JNDI name).
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        // A null environment gives the default initial context settings.
        InitialContext ic = new InitialContext(environment);
        try {
            Object ref = ic.lookup(jndiName);
            if (narrowTo.isInstance(Remote.class)) {
                return PortableRemoteObject.narrow(ref, narrowTo);
            } else {
                return ref;
            }
        } finally {
            // Closed in finally so the context is released even when the lookup throws.
            ic.close();
        }
    }

    /**
     * Gets the cached CustomEventHandlerHelperLocalHome home.  If it is null,
     * performs a new JNDI lookup to retrieve the home.
     *
     * @return CustomEventHandlerHelperLocalHome object.
     * @throws NamingException A JNDI lookup error.
     */
    public static CustomEventHandlerHelperLocalHome getLocalHome()
            throws NamingException {
        // A failed lookup throws before the assignment and leaves the field null, so the next call
        // tries again.
        if (cachedLocalHome == null) {
            cachedLocalHome = (CustomEventHandlerHelperLocalHome)
                    lookupHome(null, CustomEventHandlerHelperLocalHome.JNDI_NAME, CustomEventHandlerHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Gets the CustomEventHandlerHelperLocalHome home.  It uses the look-up name specific to
     * the application server if a stored home cannot be found.
     *
     * @return the CustomEventHandlerHelperLocalHome home object.
     */
    public static CustomEventHandlerHelperLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext ic = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        // The name becomes "local:ejb/" followed by the full JNDI_NAME, and the
                        // cast fails if the bound object is not this home type.
                        cachedLocalHome = (CustomEventHandlerHelperLocalHome) ic.lookup("local:ejb/" + CustomEventHandlerHelperLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (CustomEventHandlerHelperLocalHome) ic.lookup(CustomEventHandlerHelperLocalHome.JNDI_NAME);
                    }
                } finally {
                    ic.close();
                }
            } catch (NamingException e) {
                // Turned into an unchecked exception so callers such as
                // CustomEventHandlerServiceImpl need no NamingException handling; the cache stays
                // null.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    /**
     * Returns true if running in WebSphere.
     *
     * @return True if running in WebSphere.
     */
    private static boolean runningInWebSphere() {
        // Only the presence of the ws.ext.dirs system property is tested; its value is ignored.
        return System.getProperty("ws.ext.dirs") != null;
    }

}
