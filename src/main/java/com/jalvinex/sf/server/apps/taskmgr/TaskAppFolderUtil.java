package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Caches the TaskAppFolder local home. getLocalHome declares NamingException; localHome wraps it
 * unchecked.
 */
public class TaskAppFolderUtil {

    /**
     * Shared by both getters. Once set it is never cleared, so later calls skip JNDI.
     */
    private static TaskAppFolderLocalHome cachedLocalHome = null;

    /** Utilitiy function used only in this class */
    private static Object lookupHome( Hashtable environment, String jndiName, Class narrowTo )
            throws NamingException {
        Object objRef;

        // A null environment means the default initial context. It is closed in finally whether
        // the lookup returns or throws.
        InitialContext initialContext = new InitialContext(environment);
        try {
            objRef = initialContext.lookup(jndiName);
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            }
            else {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        }finally{
            initialContext.close();
        }
    }

    /**
     * Obtain the Home Interface of TaskAppFolderLocal within the local environment.
     * @return TaskAppFolderLocalHome
     */
    public static TaskAppFolderLocalHome getLocalHome()
            throws NamingException {
        // A failed lookup leaves the cache null, so the next call retries.
        if (cachedLocalHome == null)
        {
            cachedLocalHome = (TaskAppFolderLocalHome)
                    lookupHome(null, TaskAppFolderLocalHome.JNDI_NAME, TaskAppFolderLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Obtain local home interface without having to catch checked exceptions that can't happen.
     *
     * @return local home interface.
     */
    public static TaskAppFolderLocalHome localHome() {
        if (cachedLocalHome == null)
        {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // The WebSphere string repeats JNDI_NAME with a "local:ejb/" prefix and must
                    // follow any change to it.
                    if (runningInWebSphere())
                    {
                        cachedLocalHome = (TaskAppFolderLocalHome)
                            initialContext.lookup("local:ejb/java:app/saturn/TaskAppFolder!com.jalvinex.sf.server.apps.taskmgr.TaskAppFolderLocalHome");
                    }
                    else {
                        cachedLocalHome = (TaskAppFolderLocalHome)
                            initialContext.lookup(TaskAppFolderLocalHome.JNDI_NAME);
                    }
                }finally{
                    initialContext.close();
                }
            } catch (NamingException e) {
                throw new SfSystemException(e);  // shouldn't happen
            }
        }
        return cachedLocalHome;
    }

    /**
     * A slightly brute force determination of whether this code is being run in WebSphere.
     * @return true if running in WebSphere, false if not.
     */
    private static boolean runningInWebSphere() {
        // Only the presence of the property counts; its value is ignored.
        return (System.getProperty("ws.ext.dirs") != null);
    }

}
