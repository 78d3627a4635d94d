/*
 * Finds the TaskLocalHome through JNDI and keeps it in one static field, so later calls skip the
 * lookup. getLocalHome hands a checked NamingException to its caller, while localHome wraps it in
 * SfSystemException and picks its JNDI name by whether the ws.ext.dirs system property is set.
 */
package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class TaskUtil {

    /**
     * Shared by getLocalHome and localHome; whichever fills it first supplies the value both
     * return afterwards.
     */
    private static TaskLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        // The finally block closes the context whether the lookup returns or throws.
        try {
            Object objRef = initialContext.lookup(jndiName);
            // only narrow if necessary
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            } else {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        } finally {
            initialContext.close();
        }
    }

    public static TaskLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (TaskLocalHome) lookupHome(
                    null, "java:app/saturn/Task!com.jalvinex.sf.server.apps.taskmgr.TaskLocalHome", TaskLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static TaskLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // When ws.ext.dirs is set the name gets a local:ejb/ prefix; otherwise the
                    // same java:app name as getLocalHome is used.
                    if (runningInWebSphere())
                        cachedLocalHome = (TaskLocalHome) initialContext.lookup("local:ejb/java:app/saturn/Task!com.jalvinex.sf.server.apps.taskmgr.TaskLocalHome");
                    else
                        cachedLocalHome = (TaskLocalHome) initialContext.lookup("java:app/saturn/Task!com.jalvinex.sf.server.apps.taskmgr.TaskLocalHome");
                } finally {
                    initialContext.close();
                }
            } catch (NamingException ne) {
                // Turns the checked NamingException into SfSystemException so callers of localHome
                // need no throws clause.
                throw new SfSystemException(ne);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }
}
