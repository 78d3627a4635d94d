/*
 * Finds the PostLocalHome through JNDI and caches it in one static field that both public lookups
 * share. getLocalHome uses the default environment and lets NamingException through. localHome
 * chooses the name from a system property and turns failures into SfSystemException. Once the
 * field is set, the cached home is returned without another lookup.
 */
package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Simple JNDI lookup utility class for the ejb location of the PostLocalHome.
 * Hides the location name and type casting from the client.
 */
public class PostUtil
{
    private static PostLocalHome cachedLocalHome = null;

    /**
     * A null env gives the default InitialContext environment.
     */
    private static Object lookupHome(Hashtable env, String jndiName, Class narrowTo) throws NamingException
    {
        InitialContext ic = new InitialContext(env);
        try
        {
            Object objRef = ic.lookup(jndiName);
            // If this check passes, the object is narrowed with PortableRemoteObject; otherwise it
            // is returned as looked up.
            if (narrowTo.isInstance(Remote.class))
            {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
            else
            {
                return objRef;
            }
        }
        finally
        {
            // The context is closed whether the lookup succeeds or throws.
            ic.close();
        }
    }

    public static PostLocalHome getLocalHome() throws NamingException
    {
        if (cachedLocalHome == null)
        {
            cachedLocalHome = (PostLocalHome) lookupHome(null,
                    PostLocalHome.JNDI_NAME,
                    PostLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static PostLocalHome localHome()
    {
        if (cachedLocalHome == null)
        {
            try
            {
                InitialContext ic = new InitialContext();
                try
                {
                    // When the ws.ext.dirs property is present, the name is prefixed with
                    // "local:ejb/"; without it, the plain JNDI_NAME is used.
                    if (runningInWebSphere())
                    {
                        cachedLocalHome = (PostLocalHome) ic.lookup("local:ejb/" + PostLocalHome.JNDI_NAME);
                    }
                    else
                    {
                        cachedLocalHome = (PostLocalHome) ic.lookup(PostLocalHome.JNDI_NAME);
                    }
                }
                finally
                {
                    ic.close();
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
        return System.getProperty("ws.ext.dirs") != null;
    }
}
