package com.jalvinex.sf.server.apps.reporting;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Looks up and caches the ReportHelper local home. Both lookup methods share one static cache, so
 * whichever runs first performs the lookup.
 */
public class ReportHelperUtil
{
    /**
     * Helper method that looks up the home interface using the caller's
     * environment.
     * 
     * @param narrowTo
     *            The class to narrow to.
     */
    private static Object lookupHome(Hashtable environment, String jndiName,
            Class narrowTo) throws NamingException
    {
        // A null environment uses the default naming properties.
        InitialContext initialContext = new InitialContext(environment);
        try
        {
            Object objRef = initialContext.lookup(jndiName);

            // only narrow if necessary
            if (narrowTo.isInstance(Remote.class))
                objRef = PortableRemoteObject.narrow(objRef, narrowTo);

            return objRef;
        }
        finally
        {
            // The context is closed even when the lookup fails.
            initialContext.close();
        }
    }

    /**
     * Locates and returns the home interface to the ReportHelper EJB using the
     * caller's environment.
     */
    public static ReportHelperLocalHome getLocalHome() throws NamingException
    {
        // lookup okay to cache in static member variable
        if (cachedLocalHome == null)
        {
            cachedLocalHome = (ReportHelperLocalHome) lookupHome(null,
                    ReportHelperLocalHome.JNDI_NAME,
                    ReportHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Locates and returns the local home interface to the ReportHelper EJB.
     */
    public static ReportHelperLocalHome localHome()
    {
        // There is no locking, so concurrent first calls may each perform the lookup.
        if (cachedLocalHome == null)
        {
            try
            {
                InitialContext initialContext = new InitialContext();
                try
                {
                    // In WebSphere, local lookups use the "local:ejb/" prefix.
                    String jndiName = ReportHelperLocalHome.JNDI_NAME;
                    if (runningInWebSphere())
                    {
                        jndiName = "local:ejb/" + jndiName;
                        cachedLocalHome = (ReportHelperLocalHome) initialContext.lookup(jndiName);
                    }
                    else
                    {
                        cachedLocalHome = (ReportHelperLocalHome) initialContext.lookup(jndiName);
                    }
                }
                finally
                {
                    initialContext.close();
                }
            }
            catch (NamingException e)
            {
                // A lookup failure becomes an unchecked SfSystemException. The cache stays null,
                // so the next call retries.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere()
    {
        // A set ws.ext.dirs system property is taken to mean the code is running in WebSphere.
        return System.getProperty("ws.ext.dirs") != null;
    }

    /** Cached local home to ReportHelper EJB. */
    private static ReportHelperLocalHome cachedLocalHome = null;
}
