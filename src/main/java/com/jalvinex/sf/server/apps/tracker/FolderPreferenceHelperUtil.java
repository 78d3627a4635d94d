/*
 * Finds and caches the local home of the folder preference helper session bean through JNDI. Both
 * getLocalHome and localHome fill the same static cachedLocalHome, so the naming service is
 * consulted only until one lookup succeeds. A failed lookup leaves the cache null, and the next
 * call tries again.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Helper class for SessionBean FolderPreferenceHelperLocal
 */
public class FolderPreferenceHelperUtil {

    /**
     * Opens a context with the given environment, where null means the default one, looks the name
     * up and closes the context whether or not the lookup succeeds.
     */
    private static Object lookupHome(Hashtable environment,
                                     String jndiName,
                                     Class narrowTo)
            throws NamingException {
        Object objRef;

        InitialContext initialContext = new InitialContext(environment);

        try {
            objRef = initialContext.lookup(jndiName);
        } finally {
            initialContext.close();
        }

        if (!narrowTo.isInstance(Remote.class)) {
            return objRef;
        }
        return PortableRemoteObject.narrow(objRef, narrowTo);
    }

    // Cached local home object for SessionBean FolderPreferenceHelperLocal
    private static FolderPreferenceHelperLocalHome cachedLocalHome = null;

    /**
     * @return Returns the local home object for SessionBean FolderPreferenceHelperLocal
     */
    public static FolderPreferenceHelperLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (FolderPreferenceHelperLocalHome)
                    lookupHome(
                            null,
                            FolderPreferenceHelperLocalHome.JNDI_NAME,
                            FolderPreferenceHelperLocalHome.class
                    );
        }
        return cachedLocalHome;
    }

    /**
     * Unlike getLocalHome, declares no checked exception: a NamingException is rethrown wrapped in
     * SfSystemException, so callers need no try block.
     */
    public static FolderPreferenceHelperLocalHome localHome() {
        // Look up and cache the home interface reference on first use.
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {

                    // WebSphere needs the "local:ejb/" prefix for the lookup
                    if (runningInWebSphere()) {
                        cachedLocalHome = (FolderPreferenceHelperLocalHome)
                                initialContext.lookup("local:ejb/" + FolderPreferenceHelperLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (FolderPreferenceHelperLocalHome)
                                initialContext.lookup(FolderPreferenceHelperLocalHome.JNDI_NAME);
                    }

                } finally {
                    initialContext.close();
                }

            } catch (NamingException exc) {

                throw new SfSystemException(exc);

            }
        }
        return cachedLocalHome;
    }

    /**
     * Treats the presence of the ws.ext.dirs system property, whatever its value, as running in
     * WebSphere; the result decides which of the two lookups localHome performs.
     */
    private static boolean runningInWebSphere() {
        return (System.getProperty("ws.ext.dirs") != null);
    }


}
