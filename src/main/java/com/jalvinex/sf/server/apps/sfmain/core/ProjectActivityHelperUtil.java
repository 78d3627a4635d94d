/*
 * Finds the project activity helper local home through JNDI once and keeps it in a static field
 * that both getLocalHome and localHome read and fill. getLocalHome goes through lookupHome and
 * lets NamingException reach the caller. localHome looks the home up directly, turns
 * NamingException into an unchecked SfSystemException, and uses a WebSphere-specific name when
 * that server is detected.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Convenience methods for looking up the project activity helper local home.
 */
public class ProjectActivityHelperUtil {
    private static ProjectActivityHelperLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            // ProjectActivityHelperLocalHome does not have the Class object Remote.class as an
            // instance, so the raw lookup result is returned without narrowing.
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            }
            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            initialContext.close();
        }
    }

    public static ProjectActivityHelperLocalHome getLocalHome() throws NamingException {
        if (ProjectActivityHelperUtil.cachedLocalHome == null) {
            ProjectActivityHelperUtil.cachedLocalHome = (ProjectActivityHelperLocalHome) lookupHome(null,
                    ProjectActivityHelperLocalHome.JNDI_NAME, ProjectActivityHelperLocalHome.class);
        }
        return ProjectActivityHelperUtil.cachedLocalHome;
    }

    public static ProjectActivityHelperLocalHome localHome() {
        if (ProjectActivityHelperUtil.cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // On WebSphere the name becomes "local:ejb/" followed by JNDI_NAME, giving
                    // "local:ejb/java:app/saturn/ProjectActivityHelper!com.jalvinex.sf.server.apps.sfmain.core.ProjectActivityHelperLocalHome".
                    if (ProjectActivityHelperUtil.runningInWebSphere()) {
                        ProjectActivityHelperUtil.cachedLocalHome = (ProjectActivityHelperLocalHome)
                                initialContext.lookup("local:ejb/" + ProjectActivityHelperLocalHome.JNDI_NAME);
                    } else {
                        ProjectActivityHelperUtil.cachedLocalHome = (ProjectActivityHelperLocalHome)
                                initialContext.lookup(ProjectActivityHelperLocalHome.JNDI_NAME);
                    }
                } finally {
                    // Closing in finally releases the context whether or not the lookup succeeded.
                    initialContext.close();
                }
            } catch (NamingException e) {
                throw new SfSystemException(e);
            }
        }
        return ProjectActivityHelperUtil.cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        // Detection rests only on the ws.ext.dirs system property being set; any other server gets
        // the plain JNDI_NAME.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
