package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility classes to get a TaskAlertPreference local home interface.
 */
public class TaskAlertPreferenceUtil {
    /**
     * Holds the home after the first successful lookup. Both getLocalHome and localHome fill and
     * return it, so later calls skip JNDI.
     */
    private static TaskAlertPreferenceLocalHome cachedLocalHome = null;
    /** Utilitiy function used only in this class */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        Object objRef;

        // A null environment gives the default initial context. The context is closed in the
        // finally block whether the lookup returns or throws.
        InitialContext initialContext = new InitialContext(environment);
        try {
            objRef = initialContext.lookup(jndiName);
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            } else {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        } finally {
            initialContext.close();
        }
    }
    /**
     * Obtain the Home Interface of TaskAlertPreferenceLocal
     * within the local environment.
     * @return TaskAlertPreferenceLocalHome
     */
    public static TaskAlertPreferenceLocalHome getLocalHome()
            throws NamingException {
        // The lookup runs only while the cache is empty. A failed lookup leaves it null, so the
        // next call tries again.
        if (cachedLocalHome == null) {
            cachedLocalHome = (TaskAlertPreferenceLocalHome)
                    lookupHome(null, "java:app/saturn/TaskAlertPreference!com.jalvinex.sf.server.apps.taskmgr.TaskAlertPreferenceLocalHome",
                               TaskAlertPreferenceLocalHome.class);
        }

        return cachedLocalHome;
    }

    /**
     * Obtain local home interface without having to catch checked
     * exceptions that can't happen.
     *
     * @return local home interface.
     */
    public static TaskAlertPreferenceLocalHome localHome() {
        // Same cache as getLocalHome, but a NamingException is wrapped in the unchecked
        // SfSystemException instead of being declared.
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // Under WebSphere the same name is looked up with a "local:ejb/" prefix;
                    // elsewhere the plain java:app name is used.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (TaskAlertPreferenceLocalHome)
                            initialContext.lookup("local:ejb/java:app/saturn/TaskAlertPreference!com.jalvinex.sf.server.apps.taskmgr.TaskAlertPreferenceLocalHome");
                    }
                    else {
                        cachedLocalHome = (TaskAlertPreferenceLocalHome)
                            initialContext.lookup("java:app/saturn/TaskAlertPreference!com.jalvinex.sf.server.apps.taskmgr.TaskAlertPreferenceLocalHome");
                    }
                } finally {
                    initialContext.close();
                }
            } catch (NamingException e) {
                throw new SfSystemException(e); // shouldn't happen
            }
        }
        return cachedLocalHome;
    }

    /**
     * A slightly brute force determination of whether this code is being run in WebSphere.
     * @return true if running in WebSphere, false if not.
     */
    private static boolean runningInWebSphere() {
        // Only the presence of the property counts; its value is never read.
        return (System.getProperty("ws.ext.dirs") != null);
    }
}
