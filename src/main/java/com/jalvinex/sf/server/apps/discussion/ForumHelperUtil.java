package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class to help with lookup and caching of EJBs.
 *
 */
public class ForumHelperUtil {
    /**
     * Filled by the first successful lookup through either getLocalHome or localHome, then reused.
     * A failed lookup leaves it null, so the next call tries again.
     */
    private static ForumHelperLocalHome cachedLocalHome = null;

    /**
     * Generic lookup and cast method.
     * 
     * @param jndiName JNDI name of the object to look up
     * @param narrowTo the class to which the resulting object must be cast
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {

        // create a context passing these properties
        InitialContext initialContext = new InitialContext(environment);

        // The context is closed in finally, so it is released even when the lookup throws.
        try {
            // lookup the bean home...
            Object objRef = initialContext.lookup(jndiName);
            if (!narrowTo.isInstance(Remote.class))
                return objRef;

            // if remote cast the return value to the appropriate home class
            return PortableRemoteObject.narrow(objRef, narrowTo);
        }
        finally {
            initialContext.close();
        }
    }

    /**
     * Locate and return the home interface for the ForumHelper bean.
     */
    public static ForumHelperLocalHome getLocalHome() throws NamingException {
        // Only the first call does a JNDI lookup. Later calls return the cached home.
        if (cachedLocalHome == null) {
            cachedLocalHome = (ForumHelperLocalHome) lookupHome(null,
                    ForumHelperLocalHome.JNDI_NAME, ForumHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Locate and return the cached local home, using the WebSphere local namespace when running there.
     */
    public static ForumHelperLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // Under WebSphere the global name is prefixed with "local:ejb/". Elsewhere it
                    // is looked up as is.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (ForumHelperLocalHome) initialContext.lookup("local:ejb/"
                                + ForumHelperLocalHome.JNDI_NAME);
                    }
                    else {
                        cachedLocalHome = (ForumHelperLocalHome) initialContext
                                .lookup(ForumHelperLocalHome.JNDI_NAME);
                    }
                }
                finally {
                    initialContext.close();
                }
            }
            catch (NamingException e) {
                // Naming failures are wrapped unchecked here, unlike getLocalHome, which throws
                // NamingException.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        // WebSphere is detected only by whether the ws.ext.dirs system property is set; its value
        // is not used.
        return (System.getProperty("ws.ext.dirs")) != null;
    }
}

// end of file
