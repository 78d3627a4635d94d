/*
 * Looks up the local home of monitoring subscriptions in JNDI and keeps it in one static field.
 * Both getLocalHome and localHome check and fill that field, so the first successful lookup
 * through either is reused by both. They differ in error handling: getLocalHome declares
 * NamingException, and localHome rethrows it as an unchecked SfSystemException.
 */
package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class MonitoringSubscriptionUtil
{
    /**
     * Null until a lookup succeeds. A failed lookup leaves it null, so the next call tries again.
     */
    private static MonitoringSubscriptionLocalHome cachedLocalHome = null;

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
            // Closing in finally releases the context whether the lookup returned or threw.
            initialContext.close();
        }
    }

    public static MonitoringSubscriptionLocalHome getLocalHome() throws NamingException
    {
        if (cachedLocalHome == null)
        {
            cachedLocalHome = (MonitoringSubscriptionLocalHome) lookupHome(null, MonitoringSubscriptionLocalHome.JNDI_NAME, MonitoringSubscriptionLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Returns the local home, looking it up and caching it on first use
     *
     * @return
     */
    public static MonitoringSubscriptionLocalHome localHome()
    {
        if (cachedLocalHome == null)
        {
            try
            {
                InitialContext initialContext = new InitialContext();
                try
                {
                    if (runningInWebSphere())
                    {
                        // With the ws.ext.dirs property present, the name gets the local:ejb/
                        // prefix; without it, the plain java:app name from the home interface is
                        // used.
                        cachedLocalHome = (MonitoringSubscriptionLocalHome) initialContext.lookup("local:ejb/" + MonitoringSubscriptionLocalHome.JNDI_NAME);
                    }
                    else
                    {
                        cachedLocalHome = (MonitoringSubscriptionLocalHome) initialContext.lookup(MonitoringSubscriptionLocalHome.JNDI_NAME);
                    }
                }
                finally
                {
                    // The context is closed even when the lookup or the cast fails.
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
        // Only whether the system property exists matters, so any value, even an empty one, counts
        // as present.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
