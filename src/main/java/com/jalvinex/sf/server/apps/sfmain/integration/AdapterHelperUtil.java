package com.jalvinex.sf.server.apps.sfmain.integration;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Helper methods that aid in the EJB lookup for remote and local EJB homes.
 * These basically generalize what's needed for different appservers.
 */
public class AdapterHelperUtil
{
    /** cached local home lookup */
    private static AdapterHelperLocalHome cachedLocalHome = null;

    // ==========================================================================
    // Private methods
    // ==========================================================================

    /**
     * Perform the steps necessary for a JNDI lookup. Optionally narrows to
     * a particular remote object.
     *
     * @param environment the environment properties for getting the
     * initial context; may be null to use classpath jndi.properties only.
     * @param jndiName the fully qualified name on the JNDI tree
     * @param narrowTo the class that should be used for the PortableRemoteObject.
     * narrow() call.
     *
     * @return the object that is the @ejb.home interface
     */
    private static Object lookupHome(
            Hashtable environment,
            String jndiName,
            Class narrowTo)
            throws NamingException
    {
        // A null environment makes InitialContext use only jndi.properties and system properties.
        InitialContext initialContext = new InitialContext(environment);

        try
        {
            Object objRef = initialContext.lookup(jndiName);
            if (!narrowTo.isInstance(Remote.class))
            {
                return objRef;
            }
            else
            {
                return (PortableRemoteObject.narrow(objRef, narrowTo));
            }
        }
        finally
        {
            // if this throws an exception, we'll let it through
            initialContext.close();
        }
    }

    /**
     * Perform the steps necessary for a JNDI lookup of the local home
     * reference.
     *
     * @return the local home
     */
    public static AdapterHelperLocalHome getLocalHome() throws NamingException
    {
        // no need to synchronize; just worst case do it twice
        if (cachedLocalHome == null)
        {
            // Concurrent callers may each do the lookup; the last assignment wins and every result
            // is usable.
            cachedLocalHome = (AdapterHelperLocalHome) lookupHome(
                    null,
                    AdapterHelperLocalHome.JNDI_NAME,
                    AdapterHelperLocalHome.class);
        }

        return cachedLocalHome;
    }

    /**
     * JNDI connect to the Local EJB home in a way that works for each
     * application server.
     *
     * @return the local home
     */
    public static AdapterHelperLocalHome localHome()
    {
        // This shares the cache with getLocalHome, so whichever method runs first fills it for
        // both.
        if (cachedLocalHome == null)
        {
            try
            {
                InitialContext initialContext = new InitialContext();

                try
                {
                    // WebSphere publishes local homes under the local:ejb/ namespace, so the plain
                    // name would not resolve there.
                    if (runningInWebSphere())
                    {
                        cachedLocalHome = (AdapterHelperLocalHome) initialContext.lookup(
                                "local:ejb/" + AdapterHelperLocalHome.JNDI_NAME);
                    }
                    else
                    {
                        cachedLocalHome = (AdapterHelperLocalHome) initialContext.lookup(
                                AdapterHelperLocalHome.JNDI_NAME);
                    }
                }
                finally
                {
                    // The context is closed even when the lookup or the cast fails. The home
                    // reference stays valid after the close.
                    initialContext.close();
                }
            }
            catch (NamingException e)
            {
                // Naming failures become unchecked here, unlike getLocalHome, which lets
                // NamingException through.
                throw new SfSystemException(e);
            }
        }

        return cachedLocalHome;
    }

    // ==========================================================================
    // Private methods
    // ==========================================================================

    /**
     * Detects WebSphere by its ws.ext.dirs system property.
     */
    private static boolean runningInWebSphere()
    {
        // Any non-null value of this property, even an empty one, counts as WebSphere.
        return (System.getProperty("ws.ext.dirs") != null);
    }
}
