/*
 * Finds the PostHelperLocalHome through JNDI and keeps it in a static field, so later calls skip
 * the lookup. getLocalHome uses the default naming environment and lets NamingException through.
 * localHome picks the name from a system property and wraps failures in SfSystemException. Both
 * methods fill and read the same cache.
 */
package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class PostHelperUtil
{
    private static PostHelperLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable env, String jndiName, Class narrowTo) throws NamingException
    {
        InitialContext ic = new InitialContext(env);
        try
        {
            Object objRef = ic.lookup(jndiName);
            // When this check holds, the reference goes through PortableRemoteObject.narrow;
            // otherwise the looked-up object is returned unchanged.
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
            // The context is closed on every path, including a failed lookup.
            ic.close();
        }
    }

    public static PostHelperLocalHome getLocalHome() throws NamingException
    {
        if (cachedLocalHome == null)
        {
            cachedLocalHome = (PostHelperLocalHome) lookupHome(null,
                    PostHelperLocalHome.JNDI_NAME,
                    PostHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static PostHelperLocalHome localHome()
    {
        if (cachedLocalHome == null)
        {
            try
            {
                InitialContext ic = new InitialContext();
                try
                {
                    // If the ws.ext.dirs system property is set, the lookup name gets a
                    // "local:ejb/" prefix; otherwise JNDI_NAME is used as is.
                    if (runningInWebSphere())
                    {
                        cachedLocalHome = (PostHelperLocalHome) ic.lookup("local:ejb/" + PostHelperLocalHome.JNDI_NAME);
                    }
                    else
                    {
                        cachedLocalHome = (PostHelperLocalHome) ic.lookup(PostHelperLocalHome.JNDI_NAME);
                    }
                }
                finally
                {
                    ic.close();
                }
            }
            catch (NamingException e)
            {
                // The NamingException becomes unchecked, so callers of localHome need no throws
                // clause.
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
