package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * This is a simple helper class for obtaining the local interfaces to the TaskGroupHelper EJB.
 */
public class TaskGroupHelperUtil
{

    // === Static Member Variables === //

    /**
     * This is a cached instance of the Local Home Interface.
     */
    private static TaskGroupHelperLocalHome cachedLocalHome = null;


    /**
     * Lookup a JNDI home object using the supplied information.
     * @param environment the context of the environment
     * @param jndiName the jndi name
     * @param narrowTo the narrowing class
     * @return an Object that is the Home.
     * @throws NamingException when the home cannot be located
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException
    {
        // The environment may be null, as getLocalHome passes it; InitialContext then falls back
        // to the default JNDI environment.
        InitialContext initialContext = new InitialContext(environment);
        try
        {
            Object objRef = initialContext.lookup(jndiName);
            // only narrow if we're after the remote home
            if (narrowTo.isInstance(Remote.class))
            {
                objRef = PortableRemoteObject.narrow(objRef, narrowTo);
            }
            return objRef;
        }
        finally
        {
            // Runs whether the lookup succeeds or throws, so the context is closed on both paths.
            initialContext.close();
        }
    }

    
    // === Public Application Methods === //

    /**
     * Returns the local home interface for the TaskGroupHelper
     *
     * @return a local home interface
     * @throws NamingException JNDI Naming Exception
     */
    public static TaskGroupHelperLocalHome getLocalHome() throws NamingException
    {
        // Check if there is a cached object.
        if (cachedLocalHome == null)
        {
            // Use the JNDI Home Interface Names
            cachedLocalHome = (TaskGroupHelperLocalHome)lookupHome(null, "java:app/saturn/TaskGroupHelper!com.jalvinex.sf.server.apps.taskmgr.TaskGroupHelperLocalHome", TaskGroupHelperLocalHome.class);
        }
        // getLocalHome and localHome share this cache, so whichever succeeds first fills it for
        // both. A failed lookup leaves it null and the next call tries again. This method lets
        // NamingException reach the caller.
        return cachedLocalHome;
    }


    /**
     * Returns the Local Home Interface for this EJB
     *
     * @return a Home Interface.
     */
    public static TaskGroupHelperLocalHome localHome()
    {
        // Check if there is a cached object.
        if (cachedLocalHome == null)
        {
            try
            {
                InitialContext initialContext = new InitialContext();
                try
                {
                    // The same global name is used in both branches. Under WebSphere it gets the
                    // "local:ejb/" prefix.
                    if (runningInWebSphere())
                        cachedLocalHome = (TaskGroupHelperLocalHome)initialContext.lookup("local:ejb/java:app/saturn/TaskGroupHelper!com.jalvinex.sf.server.apps.taskmgr.TaskGroupHelperLocalHome");
                    else
                        cachedLocalHome = (TaskGroupHelperLocalHome)initialContext.lookup("java:app/saturn/TaskGroupHelper!com.jalvinex.sf.server.apps.taskmgr.TaskGroupHelperLocalHome");
                }
                finally
                {
                    initialContext.close();
                }
            }
            catch (NamingException e)
            {
                // NamingException is wrapped in SfSystemException, so callers of localHome need no
                // checked handler. The cache stays null, so the next call retries the lookup.
                throw new SfSystemException(e);
            }
        }

        return cachedLocalHome;
    }


    /**
     * Determines if we are running in the WebSphere environment.
     * @return true if we are running in web Sphere. false otherwise.
     */
    private static boolean runningInWebSphere()
    {
        // Only the presence of this property is checked, not its value.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
