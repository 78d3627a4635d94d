/*
 * Finds the local home of the ProjectMembershipRequest bean in JNDI and keeps it in a static field
 * after the first successful lookup. Both public accessors read and write that field, so a home
 * cached by either one is returned by the other without a new lookup. getLocalHome always uses the
 * java:app name and throws NamingException, while localHome switches names by server property and
 * rethrows failures as SfSystemException.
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
public class ProjectMembershipRequestUtil {
    /**
     * Null means not yet resolved; a lookup that throws never assigns it, so a later call retries.
     */
    private static ProjectMembershipRequestLocalHome cachedLocalHome = null;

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
            // The finally block closes the context even when the lookup fails.
            initialContext.close();
        }
    }

    public static ProjectMembershipRequestLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            // Passing null as the environment gives an InitialContext built from the default JNDI
            // settings.
            cachedLocalHome = (ProjectMembershipRequestLocalHome) lookupHome(null, "java:app/saturn/ProjectMembershipRequest!com.jalvinex.sf.server.apps.sfmain.core.ProjectMembershipRequestLocalHome", ProjectMembershipRequestLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static ProjectMembershipRequestLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // The local:ejb/ prefixed name is tried only when ws.ext.dirs is set;
                    // otherwise the lookup uses the same java:app name as getLocalHome.
                    if (runningInWebSphere())
                        cachedLocalHome = (ProjectMembershipRequestLocalHome) initialContext.lookup("local:ejb/java:app/saturn/ProjectMembershipRequest!com.jalvinex.sf.server.apps.sfmain.core.ProjectMembershipRequestLocalHome");
                    else
                        cachedLocalHome = (ProjectMembershipRequestLocalHome) initialContext.lookup("java:app/saturn/ProjectMembershipRequest!com.jalvinex.sf.server.apps.sfmain.core.ProjectMembershipRequestLocalHome");
                } finally {
                    initialContext.close();
                }
            } catch (NamingException e) {
                // localHome has no throws clause, so the naming error is carried out in
                // SfSystemException.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        // True whenever the property exists, whatever its value.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
