/*
 * Resolves through JNDI and caches the local home of the folder preference entity bean; the helper
 * session bean calls localHome before each create and find. getLocalHome and localHome share one
 * static cache, so the naming service is consulted only until one lookup succeeds.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Helper class for Entity Bean FolderPreferenceLocal
 *
 */
public class FolderPreferenceUtil {

    /**
     * Looks jndiName up in a context built from environment, null meaning defaults, and closes the
     * context in finally so it is released even when the lookup throws.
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

    // Cached local home object for Entity Bean FolderPreferenceLocal
    private static FolderPreferenceLocalHome cachedLocalHome = null;

    /**
     * @return Returns the local home object for Entity Bean FolderPreferenceLocal
     */
    public static FolderPreferenceLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (FolderPreferenceLocalHome)
                    lookupHome(
                            null,
                            FolderPreferenceLocalHome.JNDI_NAME,
                            FolderPreferenceLocalHome.class
                    );
        }
        return cachedLocalHome;
    }

    /**
     * Lets a NamingException escape only as SfSystemException, so callers can use it without a
     * checked-exception clause.
     */
    public static FolderPreferenceLocalHome localHome() {
        // Look up and cache the home interface reference on first use.
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {

                    // WebSphere needs the "local:ejb/" prefix for the lookup
                    if (runningInWebSphere()) {
                        cachedLocalHome = (FolderPreferenceLocalHome)
                                initialContext.lookup("local:ejb/" + FolderPreferenceLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (FolderPreferenceLocalHome)
                                initialContext.lookup(FolderPreferenceLocalHome.JNDI_NAME);
                    }

                } finally {
                    initialContext.close();
                }

            } catch (NamingException exc) {

                throw new SfSystemException(exc);

            }
        }
        // Each later call returns this same reference without touching JNDI.
        return cachedLocalHome;
    }

    /**
     * Only whether ws.ext.dirs is set matters, not its value, so setting it outside WebSphere
     * would switch localHome to the prefixed name.
     */
    private static boolean runningInWebSphere() {
        return (System.getProperty("ws.ext.dirs") != null);
    }


}
