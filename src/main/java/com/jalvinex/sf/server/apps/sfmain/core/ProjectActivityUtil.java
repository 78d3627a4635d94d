package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for accessing EJB interfaces for project activity persistence within agents and other
 * EJBs.
 *
 */
public class ProjectActivityUtil {

    /**
     * Shared by getLocalHome and localHome; once set, neither looks up again. Concurrent first
     * calls may each do a lookup, and the last one stored wins.
     */
    private static ProjectActivityLocalHome cachedLocalHome = null;

    /**
     * Creates JNDI initial context and looks up the named object
     * @param environment        JNDI Environment for use in creating initial context
     * @param className          JNDI name to lookup
     * @param narrowTo           class to narrow result to
     * @return The object found in JNDI
     * @throws NamingException
     */
    private static Object lookupHome(Hashtable environment, String className,
                                        Class narrowTo) throws NamingException {
        // A null environment gives the default JNDI settings.
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(className);
            if (!narrowTo.isInstance(Remote.class))
                return objRef;
            else
                return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            // The context is closed in every case, including a failed lookup.
            initialContext.close();
        }
    }

    //============================================================================================
    // Local EJB interface accessors.
    //============================================================================================

    public static ProjectActivityLocalHome getLocalHome()
    throws NamingException {
        // NamingException goes to the caller here; localHome wraps it instead.
        if (cachedLocalHome == null) {
            cachedLocalHome = (ProjectActivityLocalHome) lookupHome(
                    null,
                    "java:app/saturn/ProjectActivity!com.jalvinex.sf.server.apps.sfmain.core.ProjectActivityLocalHome",
                    ProjectActivityLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Method accessor for the local Home for ProjectActivityLocal
     *
     * @return ProjectActivityLocalHome
     */
    public static ProjectActivityLocalHome localHome() {
        // Wraps NamingException in SfSystemException, which must be unchecked since this method
        // declares nothing.
        if (cachedLocalHome == null) {
            // Look up
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // WebSphere needs the "local:ejb/" prefix before the same application name.
                    if (runningInWebSphere())
                        cachedLocalHome = (ProjectActivityLocalHome)initialContext.lookup("local:ejb/java:app/saturn/ProjectActivity!com.jalvinex.sf.server.apps.sfmain.core.ProjectActivityLocalHome");
                    else
                        cachedLocalHome = (ProjectActivityLocalHome)initialContext.lookup("java:app/saturn/ProjectActivity!com.jalvinex.sf.server.apps.sfmain.core.ProjectActivityLocalHome");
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
        // Only the presence of ws.ext.dirs matters, not its value.
        return (System.getProperty("ws.ext.dirs") != null);
    }
}
