/*
 * Resolves the snippet entity's local home and caches it in a static field. getLocalHome goes
 * through lookupHome and propagates NamingException. localHome chooses a prefixed or plain name
 * based on a system property and turns lookup failures into the unchecked SfSystemException. Both
 * accessors share the cache, so the first successful lookup decides the instance every later call
 * returns.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class PluggableComponentSnippetUtil
{
    /**
     * Returns the looked-up object unchanged when narrowTo.isInstance(Remote.class) is false;
     * otherwise it narrows the object through PortableRemoteObject. The context is closed in
     * finally whether or not the lookup succeeds.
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
     * Null until a lookup succeeds; it is never reset afterwards.
     */
    private static PluggableComponentSnippetLocalHome cachedLocalHome = null;

    public static PluggableComponentSnippetLocalHome getLocalHome() throws NamingException
    {
        if (cachedLocalHome == null)
        {
            cachedLocalHome = (PluggableComponentSnippetLocalHome) lookupHome(null,
                                                                              PluggableComponentSnippetLocalHome.JNDI_NAME,
                                                                              PluggableComponentSnippetLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static PluggableComponentSnippetLocalHome localHome()
    {
        if (cachedLocalHome == null)
        {
            try
            {
                // Errors from the lookup or from close leave this method as an SfSystemException,
                // so callers need no checked-exception handling.
                InitialContext initialContext = new InitialContext();

                try
                {
                    // Must do special lookup when running within WebSphere
                    if (runningInWebSphere())
                    {
                        // The "local:ejb/" prefix is used only when runningInWebSphere returns
                        // true; the else branch looks up the plain JNDI_NAME.
                        cachedLocalHome = (PluggableComponentSnippetLocalHome) initialContext.lookup("local:ejb/" +
                                                                                                     PluggableComponentSnippetLocalHome.JNDI_NAME);
                    }
                    else
                    {
                        cachedLocalHome = (PluggableComponentSnippetLocalHome) initialContext.lookup(PluggableComponentSnippetLocalHome.JNDI_NAME);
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
     * Decides only by whether the ws.ext.dirs system property exists, not by its value.
     */
    private static boolean runningInWebSphere()
    {
        return (System.getProperty("ws.ext.dirs") != null);
    }

}
