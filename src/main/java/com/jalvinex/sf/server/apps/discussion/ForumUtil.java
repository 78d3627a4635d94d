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
public class ForumUtil {
    /**
     * Shared by getLocalHome and localHome and set on the first successful lookup. After a failure
     * it stays null, so the next call retries.
     */
    private static ForumLocalHome cachedLocalHome = null;

    /**
     * Generic lookup and cast method.
     * 
     * @param jndiName JNDI name of the object to look up
     * @param narrowTo the class to which the resulting object must be cast
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        // create a context passing these properties
        InitialContext initialContext = new InitialContext(environment);

        // The context is always closed, whether the lookup succeeds or throws.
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
     * Locate and return the home interface for the Forum bean.
     */
    public static ForumLocalHome getLocalHome() throws NamingException {
        // Only the first call reaches JNDI. Later calls return the cached home.
        if (cachedLocalHome == null) {
            cachedLocalHome = (ForumLocalHome) lookupHome(null, ForumLocalHome.JNDI_NAME, ForumLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Locate and return the cached local home, using the WebSphere local namespace when running there.
     */
    public static ForumLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // Under WebSphere the global name needs the "local:ejb/" prefix. Other servers
                    // take it unchanged.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (ForumLocalHome) initialContext.lookup("local:ejb/"
                                + ForumLocalHome.JNDI_NAME);
                    }
                    else {
                        cachedLocalHome = (ForumLocalHome) initialContext.lookup(ForumLocalHome.JNDI_NAME);
                    }
                }
                finally {
                    initialContext.close();
                }
            }
            catch (NamingException e) {
                // Lookup failures surface as unchecked SfSystemException here, while getLocalHome
                // throws NamingException.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        // Detection depends only on whether ws.ext.dirs is set, not on its value.
        return (System.getProperty("ws.ext.dirs")) != null;
    }
}

// end of file
