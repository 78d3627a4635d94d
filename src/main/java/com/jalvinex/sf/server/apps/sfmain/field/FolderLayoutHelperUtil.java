/*
 * Finds the helper's local home in JNDI and caches it, so callers can get a helper through
 * localHome().create(). Both lookup methods fill the same static cache, so only the first
 * successful lookup goes to JNDI.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class FolderLayoutHelperUtil {

    /**
     * Set by whichever of getLocalHome or localHome succeeds first, and reused by both after that.
     */
    private static FolderLayoutHelperLocalHome cachedLocalHome = null;

    /**
     * Opens a context with the given environment, looks up the name, and closes the context in the
     * finally block even when the lookup fails.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        Object objRef;
        InitialContext initialContext = new InitialContext(environment);
        try {
            objRef = initialContext.lookup(jndiName);
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            }
            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            initialContext.close();
        }
    }

    /**
     * Unlike localHome, a failed lookup is thrown as the checked NamingException.
     */
    public static FolderLayoutHelperLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (FolderLayoutHelperLocalHome) lookupHome(null, FolderLayoutHelperLocalHome.JNDI_NAME, FolderLayoutHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static FolderLayoutHelperLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // Under WebSphere the name is looked up with the "local:ejb/" prefix;
                    // elsewhere the plain JNDI_NAME is used.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (FolderLayoutHelperLocalHome) initialContext.lookup("local:ejb/" + FolderLayoutHelperLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (FolderLayoutHelperLocalHome) initialContext.lookup(FolderLayoutHelperLocalHome.JNDI_NAME);
                    }
                } finally {
                    initialContext.close();
                }
            } catch (NamingException e) {
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    /**
     * The presence of the ws.ext.dirs system property is taken as the sign of a WebSphere runtime.
     */
    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }
}
