/*
 * Resolves the parameter entity's local home and caches it, so repeated callers avoid new JNDI
 * lookups. getLocalHome goes through lookupHome and lets NamingException propagate. localHome does
 * its own lookup, chooses the name by checking a system property, and wraps failures in the
 * unchecked SfSystemException. Both write the same static cache, so whichever call succeeds first
 * decides the instance both return afterwards.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class PluggableComponentParameterUtil
{
    /**
     * Opens a context with the given environment (null means the default JNDI settings) and looks
     * up the name. It returns the raw object when narrowTo.isInstance(Remote.class) is false;
     * otherwise it narrows the object through PortableRemoteObject. The finally block closes the
     * context even if the lookup throws.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException
    {
        InitialContext initialContext = new InitialContext(environment);
        try
        {
            Object objRef = initialContext.lookup(jndiName);
            if (!narrowTo.isInstance(Remote.class))
            {
                return objRef;
            }
            return PortableRemoteObject.narrow(objRef, narrowTo);
        }
        finally
        {
            initialContext.close();
        }
    }

    /**
     * Shared by both accessors and never reset; it stays null until the first successful lookup.
     */
    private static PluggableComponentParameterLocalHome cachedLocalHome = null;

    public static PluggableComponentParameterLocalHome getLocalHome() throws NamingException
    {
        if (cachedLocalHome == null)
        {
            cachedLocalHome = (PluggableComponentParameterLocalHome) lookupHome(null,
                                                                                PluggableComponentParameterLocalHome.JNDI_NAME,
                                                                                PluggableComponentParameterLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static PluggableComponentParameterLocalHome localHome()
    {
        if (cachedLocalHome == null)
        {
            try
            {
                // Any NamingException, whether from the lookup or from close, becomes an
                // SfSystemException, so callers need no checked-exception handling.
                InitialContext initialContext = new InitialContext();

                try
                {
                    // Must do special lookup when running within WebSphere
                    if (runningInWebSphere())
                    {
                        // The "local:ejb/" prefix is added to the global name only when
                        // runningInWebSphere returns true; the else branch looks up the plain
                        // JNDI_NAME.
                        cachedLocalHome = (PluggableComponentParameterLocalHome) initialContext.lookup("local:ejb/" +
                                                                                                       PluggableComponentParameterLocalHome.JNDI_NAME);
                    }
                    else
                    {
                        cachedLocalHome = (PluggableComponentParameterLocalHome) initialContext.lookup(PluggableComponentParameterLocalHome.JNDI_NAME);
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

    /**
     * The check rests only on whether the ws.ext.dirs system property is present; its value is
     * ignored.
     */
    private static boolean runningInWebSphere()
    {
        return (System.getProperty("ws.ext.dirs") != null);
    }

}
