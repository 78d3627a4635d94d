/*
 * Looks up the local home of the ProjectMembership bean through JNDI and caches it in one static
 * field. getLocalHome and localHome each skip the lookup once that field is set, so the first one
 * to succeed decides the home both return afterwards. getLocalHome raises NamingException to its
 * caller, while localHome chooses between two names by a system property and converts failures
 * into SfSystemException.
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
public class ProjectMembershipUtil {
    /**
     * Shared by both accessors; remains null after a failed lookup, so each later call repeats the
     * lookup.
     */
    private static ProjectMembershipLocalHome cachedLocalHome = null;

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
            // Done in finally so the context is closed on both success and failure.
            initialContext.close();
        }
    }

    public static ProjectMembershipLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            // A null environment tells InitialContext to use the default JNDI configuration.
            cachedLocalHome = (ProjectMembershipLocalHome) lookupHome(null, "java:app/saturn/ProjectMembership!com.jalvinex.sf.server.apps.sfmain.core.ProjectMembershipLocalHome", ProjectMembershipLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static ProjectMembershipLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // A set ws.ext.dirs property selects the local:ejb/ prefixed name; without it
                    // the java:app name also used by getLocalHome is looked up.
                    if (runningInWebSphere())
                        cachedLocalHome = (ProjectMembershipLocalHome) initialContext.lookup("local:ejb/java:app/saturn/ProjectMembership!com.jalvinex.sf.server.apps.sfmain.core.ProjectMembershipLocalHome");
                    else
                        cachedLocalHome = (ProjectMembershipLocalHome) initialContext.lookup("java:app/saturn/ProjectMembership!com.jalvinex.sf.server.apps.sfmain.core.ProjectMembershipLocalHome");
                } finally {
                    initialContext.close();
                }
            } catch (NamingException e) {
                // Wrapped since localHome declares no checked exceptions.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        // Tests only that the property is defined, not what it holds.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
