/*
 * Resolves and caches the local home of the ProjectMembershipRequestHelper bean through JNDI.
 * getLocalHome and localHome fill and share the one static cache, so whichever succeeds first does
 * the lookup and later calls to either return that same home. getLocalHome passes lookup failure
 * on as a checked NamingException, while localHome picks a server-specific name and wraps failure
 * in SfSystemException.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class
 */
public class ProjectMembershipRequestHelperUtil {
    /**
     * Stays null until a lookup succeeds; a failed lookup leaves it null, so the next call tries
     * again.
     */
    private static ProjectMembershipRequestHelperLocalHome cachedLocalHome = null;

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
            // Closing in finally releases the context whether the lookup returns or throws.
            initialContext.close();
        }
    }

    public static ProjectMembershipRequestHelperLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            // A null environment makes InitialContext use the default JNDI settings.
            cachedLocalHome = (ProjectMembershipRequestHelperLocalHome) lookupHome(null, "java:app/saturn/ProjectMembershipRequestHelper!com.jalvinex.sf.server.apps.sfmain.core.ProjectMembershipRequestHelperLocalHome", ProjectMembershipRequestHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static ProjectMembershipRequestHelperLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // When the ws.ext.dirs property is set, the name gets the local:ejb/ prefix;
                    // otherwise the plain java:app name is used, the same one getLocalHome looks
                    // up.
                    if (runningInWebSphere())
                        cachedLocalHome = (ProjectMembershipRequestHelperLocalHome) initialContext.lookup("local:ejb/java:app/saturn/ProjectMembershipRequestHelper!com.jalvinex.sf.server.apps.sfmain.core.ProjectMembershipRequestHelperLocalHome");
                    else
                        cachedLocalHome = (ProjectMembershipRequestHelperLocalHome) initialContext.lookup("java:app/saturn/ProjectMembershipRequestHelper!com.jalvinex.sf.server.apps.sfmain.core.ProjectMembershipRequestHelperLocalHome");
                } finally {
                    initialContext.close();
                }
            } catch (NamingException e) {
                // Wrapped because localHome declares no checked exception, so SfSystemException
                // must be unchecked.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        // Only the property's presence matters; its value is ignored.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
