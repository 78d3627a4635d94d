package com.jalvinex.sf.server.apps.categorization;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Lookup utility for the CategoryLink local home.
 */
public class CategoryLinkUtil {

    /**
     * Shared by both lookup methods and never cleared. After the first successful lookup, later
     * calls return it without touching JNDI.
     */
    private static CategoryLinkLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);

            // only do narrow to remote home object
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            }
            return PortableRemoteObject.narrow(objRef, narrowTo);
        }
        finally {
            // The context is closed in every case, including a failed lookup.
            initialContext.close();
        }
    }



    /**
     * Lookup the local home for category links.
     *
     * @return Home
     * @throws javax.naming.NamingException could not look up the home
     */
    public static CategoryLinkLocalHome getLocalHome()
        throws NamingException {
        // Unlike localHome, this passes a NamingException on to the caller.
        if (cachedLocalHome == null) {
            cachedLocalHome = (CategoryLinkLocalHome)lookupHome(null,
                    CategoryLinkLocalHome.JNDI_NAME, CategoryLinkLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Lookup the local home for category links.
     *
     * @return Home
     */
    public static CategoryLinkLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                // Get an InitialContext
                InitialContext initialContext = new InitialContext();
                // Look up the home interface
                try {
                    // WebSphere is detected by the ws.ext.dirs system property, and there the
                    // local home is found under the local:ejb/ prefix.
                    if(CategoryLinkUtil.runningInWebSphere()) {
                        cachedLocalHome = (CategoryLinkLocalHome)initialContext.lookup("local:ejb/" + CategoryLinkLocalHome.JNDI_NAME);
                    }
                    else {
                        cachedLocalHome = (CategoryLinkLocalHome)initialContext.lookup(CategoryLinkLocalHome.JNDI_NAME);
                    }
                }
                finally {
                    initialContext.close();
                }
            }
            catch (NamingException e) {
                // Lookup failures become the unchecked SfSystemException and leave the cache null,
                // so the next call tries again.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }
    
    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }
}
