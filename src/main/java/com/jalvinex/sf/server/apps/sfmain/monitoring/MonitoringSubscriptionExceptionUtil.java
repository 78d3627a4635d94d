/*
 * Finds the local home for subscription exceptions in JNDI and caches it. getLocalHome and
 * localHome fill the same static cache, so once either succeeds both return that home without
 * another lookup. getLocalHome passes naming failures to the caller, while localHome wraps them in
 * an unchecked SfSystemException.
 */
package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class MonitoringSubscriptionExceptionUtil
{
    /**
     * Stays null until the first successful lookup, and nothing here ever clears it.
     */
    private static MonitoringSubscriptionExceptionLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException
    {
        // Obtain an initial context. If running within an application server then the
        // "environment" argument should be null.
        InitialContext initialContext = new InitialContext(environment);
        try
        {
            Object objRef = initialContext.lookup(jndiName);
            // only narrow if java.rmi.Remote is assignable.
            if (!narrowTo.isInstance(Remote.class))
            {
                return objRef;
            }
            else
            {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        }
        finally
        {
            // The context is closed in every case, including a failed lookup, after the looked-up
            // object has been taken.
            initialContext.close();
        }
    }

    public static MonitoringSubscriptionExceptionLocalHome getLocalHome() throws NamingException
    {
        if (cachedLocalHome == null)
        {
            // This path goes through lookupHome with the plain name and no server check, unlike
            // localHome.
            cachedLocalHome = (MonitoringSubscriptionExceptionLocalHome) lookupHome(null, MonitoringSubscriptionExceptionLocalHome.JNDI_NAME, MonitoringSubscriptionExceptionLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Returns the local home, looking it up and caching it on first use
     *
     * @return
     */
    public static MonitoringSubscriptionExceptionLocalHome localHome()
    {
        if (cachedLocalHome == null)
        {
            try
            {
                InitialContext initialContext = new InitialContext();
                try
                {
                    // When the property tested by runningInWebSphere is set, the name is looked up
                    // under the local:ejb/ prefix; otherwise the bare java:app name is used.
                    if (runningInWebSphere())
                    {
                        cachedLocalHome = (MonitoringSubscriptionExceptionLocalHome) initialContext.lookup("local:ejb/" + MonitoringSubscriptionExceptionLocalHome.JNDI_NAME);
                    }
                    else
                    {
                        cachedLocalHome = (MonitoringSubscriptionExceptionLocalHome) initialContext.lookup(MonitoringSubscriptionExceptionLocalHome.JNDI_NAME);
                    }
                }
                finally
                {
                    initialContext.close();
                }
            }
            catch (NamingException e)
            {
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere()
    {
        // Only the presence of the ws.ext.dirs system property is checked, and its value is
        // ignored.
        return System.getProperty("ws.ext.dirs") != null;
    }

}
