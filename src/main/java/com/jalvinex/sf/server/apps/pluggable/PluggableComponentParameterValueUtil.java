/*
 * Resolves the parameter-value entity's local home and caches it in one static field shared by two
 * accessors. getLocalHome uses lookupHome with the default environment and throws NamingException.
 * localHome picks a prefixed or plain name based on a system property and wraps lookup failures in
 * the unchecked SfSystemException. Whichever call succeeds first fills the cache, and both return
 * that instance from then on.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class PluggableComponentParameterValueUtil
{
    /**
     * Looks the name up in a context built from the given environment and returns the raw object
     * when narrowTo.isInstance(Remote.class) is false; otherwise it narrows the object through
     * PortableRemoteObject. The finally block closes the context on success and on failure.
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
     * Stays null until the first successful lookup and is never cleared afterwards.
     */
    private static PluggableComponentParameterValueLocalHome cachedLocalHome = null;

    public static PluggableComponentParameterValueLocalHome getLocalHome() throws NamingException
    {
        if (cachedLocalHome == null)
        {
            cachedLocalHome = (PluggableComponentParameterValueLocalHome) lookupHome(null,
                                                                                     PluggableComponentParameterValueLocalHome.JNDI_NAME,
                                                                                     PluggableComponentParameterValueLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static PluggableComponentParameterValueLocalHome localHome()
    {
        if (cachedLocalHome == null)
        {
            try
            {
                // A NamingException from the lookup or from close is rethrown as an
                // SfSystemException, so callers handle no checked exception.
                InitialContext initialContext = new InitialContext();

                try
                {
                    // Must do special lookup when running within WebSphere
                    if (runningInWebSphere())
                    {
                        // Adds the "local:ejb/" prefix only when runningInWebSphere returns true;
                        // otherwise the else branch uses the unprefixed JNDI_NAME.
                        cachedLocalHome = (PluggableComponentParameterValueLocalHome) initialContext.lookup("local:ejb/" +
                                                                                                            PluggableComponentParameterValueLocalHome.JNDI_NAME);
                    }
                    else
                    {
                        cachedLocalHome = (PluggableComponentParameterValueLocalHome) initialContext.lookup(PluggableComponentParameterValueLocalHome.JNDI_NAME);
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
     * True only when the ws.ext.dirs system property is set, whatever its value.
     */
    private static boolean runningInWebSphere()
    {
        return (System.getProperty("ws.ext.dirs") != null);
    }


}
