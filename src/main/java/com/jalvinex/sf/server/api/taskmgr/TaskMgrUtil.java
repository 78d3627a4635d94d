/*
 * Finds the task manager's EJB home interfaces through JNDI and keeps them for reuse. The
 * no-argument getters store the first home they find in a static field and return it on later
 * calls, while getHome(Hashtable) does a fresh lookup every time and stores nothing. Remote homes
 * go through PortableRemoteObject.narrow, and local homes are only cast. localHome chooses its
 * JNDI name by whether a system property marks the server as WebSphere, and wraps lookup failures
 * in an unchecked SfSystemException.
 */
package com.jalvinex.sf.server.api.taskmgr;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class TaskMgrUtil {

    /**
     * Stays null until a getHome() lookup succeeds, so a failed lookup is tried again on the next
     * call.
     */
    private static TaskMgrRemoteHome cachedRemoteHome = null;
    private static TaskMgrLocalHome cachedLocalHome = null;

    /**
     * A null environment gives the default InitialContext settings, which both no-argument getters
     * pass.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException
    {
        // Obtain initial context
    	InitialContext initialContext = new InitialContext(environment);
        try
        {
        	Object objRef = initialContext.lookup(jndiName);

            // only narrow if necessary
            if (!Remote.class.isAssignableFrom(narrowTo)) {
                // Local home types don't extend java.rmi.Remote, so the looked-up object is
                // returned as it is.
                return objRef;
            }
            else
            {
                // A remote home may come back as an IIOP stub, which must be narrowed before the
                // caller's cast to the home type works.
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        }
        finally
        {
            // The finally block closes the context whether the lookup returns or throws.
            initialContext.close();
        }
    }

    public static TaskMgrRemoteHome getHome()
            throws NamingException
    {
        if (cachedRemoteHome == null)
        {
            cachedRemoteHome = (TaskMgrRemoteHome)
                    lookupHome(null,
                            TaskMgrRemoteHome.JNDI_NAME,
                            TaskMgrRemoteHome.class);
        }

        return cachedRemoteHome;
    }

    /**
     * The result is not cached, so each call pays for a new InitialContext and lookup.
     */
    public static TaskMgrRemoteHome getHome(Hashtable environment)
            throws NamingException
    {
        return (TaskMgrRemoteHome)
                lookupHome(environment,
                        TaskMgrRemoteHome.JNDI_NAME,
                        TaskMgrRemoteHome.class);
    }

    public static TaskMgrLocalHome getLocalHome()
            throws NamingException
    {
        if (cachedLocalHome == null)
        {
            cachedLocalHome = (TaskMgrLocalHome)
                    lookupHome(null,
                            "java:app/saturn/TaskMgr!com.jalvinex.sf.server.api.taskmgr.TaskMgrLocalHome",
                            TaskMgrLocalHome.class);
        }

        return cachedLocalHome;
    }

    /**
     * Unlike getLocalHome, callers need not handle NamingException, since a failure surfaces as
     * SfSystemException.
     */
    public static TaskMgrLocalHome localHome()
    {
        if (cachedLocalHome == null)
        {
            try
            {
                final InitialContext initialContext = new InitialContext();
                try
                {
                    if (runningInWebSphere())
                    {
                        // WebSphere needs the local:ejb/ prefix for the local home
                        cachedLocalHome = (TaskMgrLocalHome) initialContext.lookup(
                                "local:ejb/java:app/saturn/TaskMgr!com.jalvinex.sf.server.api.taskmgr.TaskMgrLocalHome"
                        );
                    }
                    else
                    {
                        cachedLocalHome = (TaskMgrLocalHome) initialContext.lookup(
                                "java:app/saturn/TaskMgr!com.jalvinex.sf.server.api.taskmgr.TaskMgrLocalHome"
                        );
                    }
                }
                finally
                {
                    initialContext.close();
                }
            }
            catch (NamingException e)
            {
                // A missing local home means a misconfigured or
                // broken system, so throw a Runtime Exception
                throw new SfSystemException(e);
            }
        }

        return cachedLocalHome;
    }

    private static boolean runningInWebSphere()
    {
        // This property is only set when running in WebSphere
        return null != System.getProperty("ws.ext.dirs");
    }
}
