package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * This is a simple helper class for obtaining the local interfaces to the TaskGroup EJB.
 */
public class TaskGroupUtil
{

    // === Static Member Variables === //

    /**
     * This is a cached instance of the Local Home Interface.
     */
    private static TaskGroupLocalHome cachedLocalHome = null;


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
        // A null environment, which getLocalHome passes, makes InitialContext use its default JNDI
        // settings.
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
            // The close runs on both the success path and the failure path of the lookup.
            initialContext.close();
        }
    }


    // === Public Application Methods === //

    /**
     * Returns the local home interface for the TaskGroup
     *
     * @return a local home interface
     * @throws javax.naming.NamingException JNDI Naming Exception
     */
    public static TaskGroupLocalHome getLocalHome() throws javax.naming.NamingException
    {
        // Check if there is a cached object.
        if (cachedLocalHome == null)
        {
            // Use the JNDI Home Interface Names
            cachedLocalHome = (TaskGroupLocalHome)lookupHome(null, TaskGroupLocalHome.JNDI_NAME, TaskGroupLocalHome.class);
        }
        // The cache is shared with localHome. A failed lookup leaves it null, so a later call
        // retries. NamingException propagates to the caller here.
        return cachedLocalHome;
    }


    /**
     * Returns the Local Home Interface for this EJB
     *
     * @return a Home Interface.
     */
    public static TaskGroupLocalHome localHome()
    {
        // Check if there is a cached object.
        if (cachedLocalHome == null)
        {
            try
            {
                InitialContext initialContext = new InitialContext();
                try
                {
                    // Both branches resolve TaskGroupLocalHome.JNDI_NAME. WebSphere gets it with
                    // the "local:ejb/" prefix.
                    if (runningInWebSphere())
                        cachedLocalHome = (TaskGroupLocalHome)initialContext.lookup("local:ejb/" + TaskGroupLocalHome.JNDI_NAME);
                    else
                        cachedLocalHome = (TaskGroupLocalHome)initialContext.lookup(TaskGroupLocalHome.JNDI_NAME);
                }
                finally
                {
                    initialContext.close();
                }
            }
            catch (NamingException e)
            {
                // Wrapping in SfSystemException spares callers a checked NamingException. The
                // cache stays null, so the lookup is retried on the next call.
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
        // Only whether the property is set matters, not its value.
        return System.getProperty("ws.ext.dirs") != null;
    }

}
