/*
 * Finds and caches the local home of the project group helper session bean through JNDI. One
 * static field is shared by the two public lookups. getLocalHome goes through lookupHome and lets
 * NamingException reach the caller. localHome instead picks a lookup name by checking for a
 * WebSphere system property, and wraps naming failures in SfSystemException. Whichever call first
 * succeeds fills the cache, and after that both return the same object without another lookup.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class ProjectGroupHelperUtil {
    /**
     * Null until a lookup succeeds, so a failed lookup leaves it null and the next call tries
     * again.
     */
    private static ProjectGroupHelperLocalHome cachedLocalHome = null;

    /**
     * Opens a fresh InitialContext from the given environment (null means the default one), looks
     * up the name, and returns the object, either as found or passed through
     * PortableRemoteObject.narrow.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);

            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            }
            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            // Closing in finally releases the context even when the lookup throws.
            initialContext.close();
        }
    }

    public static ProjectGroupHelperLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (ProjectGroupHelperLocalHome)
                lookupHome(null,
                           "java:app/saturn/ProjectGroupHelper!com.jalvinex.sf.server.apps.sfmain.core.ProjectGroupHelperLocalHome",
                           ProjectGroupHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static ProjectGroupHelperLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // Inside WebSphere the same application-scoped name is looked up behind a
                    // local:ejb/ prefix; elsewhere the plain java:app name is used.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (ProjectGroupHelperLocalHome)
                            initialContext.lookup("local:ejb/java:app/saturn/ProjectGroupHelper!com.jalvinex.sf.server.apps.sfmain.core.ProjectGroupHelperLocalHome");
                    } else {
                        cachedLocalHome = (ProjectGroupHelperLocalHome)
                            initialContext.lookup("java:app/saturn/ProjectGroupHelper!com.jalvinex.sf.server.apps.sfmain.core.ProjectGroupHelperLocalHome");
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

    private static boolean runningInWebSphere() {
        // Only the presence of this property counts; its value is never read.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
