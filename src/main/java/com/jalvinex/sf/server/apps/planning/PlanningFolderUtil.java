/*
 * Finds the Planning Folder EJB local home through JNDI and keeps it in one static field shared by
 * both public accessors. Whichever accessor runs first does the lookup, and later calls reuse the
 * cached object. getLocalHome goes through lookupHome with the default environment and lets
 * NamingException reach its caller. localHome uses a WebSphere-prefixed name when a WebSphere
 * system property is present and wraps lookup failures in SfSystemException.
 */
package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 *
 * Utility class for looking up the local home interface for the Planning Folder
 *
 */
public class PlanningFolderUtil {

    private static PlanningFolderLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        InitialContext initialContext = new InitialContext(environment);

        try {
            Object objRef = initialContext.lookup(jndiName);

            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            } else {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        } finally {
            // Closing in finally means a failed lookup does not leave the context open.
            initialContext.close();
        }
    }

    /**
     * Lookup and return the local home interface for the Planning Folder EJB.
     *
     * @return the local home interface for the Planning Folder EJB.
     */
    public static PlanningFolderLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            // A null environment makes InitialContext use the default JNDI environment.
            cachedLocalHome = (PlanningFolderLocalHome) lookupHome(null,
                    "java:app/saturn/PlanningFolder!com.jalvinex.sf.server.apps.planning.PlanningFolderLocalHome",
                    PlanningFolderLocalHome.class);
        }

        return cachedLocalHome;
    }

    public static PlanningFolderLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        // WebSphere needs local EJB lookups to carry the "local:ejb/" prefix
                        cachedLocalHome = (PlanningFolderLocalHome) initialContext.lookup(
                                "local:ejb/" + "java:app/saturn/PlanningFolder!com.jalvinex.sf.server.apps.planning.PlanningFolderLocalHome");
                    }
                    else {
                        cachedLocalHome = (PlanningFolderLocalHome) initialContext.lookup(
                                "java:app/saturn/PlanningFolder!com.jalvinex.sf.server.apps.planning.PlanningFolderLocalHome");
                    }
                } finally {
                    initialContext.close();
                }
            }
            catch (NamingException e) {
                // Failures surface as SfSystemException, so callers of localHome need no
                // NamingException handling, unlike callers of getLocalHome.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        // WebSphere is detected only by whether the ws.ext.dirs system property is set.
        return (System.getProperty("ws.ext.dirs") != null);
    }

}
