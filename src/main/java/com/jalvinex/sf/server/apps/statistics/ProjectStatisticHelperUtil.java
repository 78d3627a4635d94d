/*
 * Locates the helper bean's local home through JNDI and keeps it in one static field. After the
 * first successful lookup, both getLocalHome and localHome return that same cached object without
 * touching JNDI again. getLocalHome passes NamingException to the caller. localHome wraps it in
 * the unchecked SfSystemException and picks the lookup name by server type.
 */
package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class ProjectStatisticHelperUtil {

    /**
     * Shared by both accessors; it stays null until a lookup succeeds, so a failed lookup is
     * retried on the next call.
     */
    private static ProjectStatisticHelperLocalHome cachedLocalHome = null;

    /**
     * Opens a context with the given environment (null gives the default context), resolves the
     * name, and closes the context in finally whether or not the lookup throws.
     */
    private static Object lookupHome(Hashtable environment, String jndiName,
                                     Class narrowTo) throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            } else {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        } finally {
            initialContext.close();
        }
    }

    public static ProjectStatisticHelperLocalHome getLocalHome()
            throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome =
                    (ProjectStatisticHelperLocalHome) lookupHome(null,
                            "java:app/saturn/ProjectStatisticHelper!com.jalvinex.sf.server.apps.statistics.ProjectStatisticHelperLocalHome",
                            ProjectStatisticHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static ProjectStatisticHelperLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // On WebSphere the app-scoped name is resolved under the local:ejb/ prefix.
                    // Elsewhere the plain java:app name is used, which is the same string as the
                    // home's JNDI_NAME.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (ProjectStatisticHelperLocalHome) initialContext.lookup(
                                "local:ejb/java:app"
                                + "/" + "saturn"
                                + "/" + "ProjectStatisticHelper"
                                + "!" + "com.jalvinex.sf.server.apps.statistics.ProjectStatisticHelperLocalHome");
                    } else {
                        cachedLocalHome = (ProjectStatisticHelperLocalHome) initialContext.lookup(
                                "java:app"
                                + "/" + "saturn"
                                + "/" + "ProjectStatisticHelper"
                                + "!" + "com.jalvinex.sf.server.apps.statistics.ProjectStatisticHelperLocalHome");
                    }
                } finally {
                    initialContext.close();
                }
            } catch (NamingException e) {
                // Callers get an unchecked failure instead of a checked NamingException.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    /**
     * Checks to see if we are running in Websphere. Relies on the system
     * property ws.ext.dirs which is set in the Websphere JVM.
     *
     * @return true if running in Websphere
     */
    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }

}
