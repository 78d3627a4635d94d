/*
 * Finds the SearchHelper local home through JNDI and keeps it in a static cache so later calls
 * skip the lookup. getLocalHome and localHome fill the same cachedLocalHome field, so whichever
 * succeeds first decides the instance both return afterwards. getLocalHome passes NamingException
 * to its caller, while localHome wraps it in the unchecked SfSystemException and picks its lookup
 * name by checking a system property.
 */
package com.jalvinex.sf.server.apps.search;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class SearchHelperUtil
{
    /**
     * Shared by both accessors; it stays null until a lookup succeeds, so a failed lookup is tried
     * again on the next call.
     */
    private static SearchHelperLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException
    {
        Object objRef;
        // A null environment gives the default InitialContext; the finally block closes the
        // context whether or not the lookup throws.
        InitialContext initialContext = new InitialContext(environment);
        try
        {
            objRef = initialContext.lookup(jndiName);
            if (narrowTo.isInstance(Remote.class))
            {
                objRef = PortableRemoteObject.narrow(objRef, narrowTo);
            }
        }
        finally
        {
            initialContext.close();
        }
        return objRef;
    }

    public static SearchHelperLocalHome getLocalHome() throws NamingException
    {
        if (cachedLocalHome == null)
        {
            cachedLocalHome = (SearchHelperLocalHome) lookupHome(null,
                    "java:global/saturn/saturn/SearchHelper!com.jalvinex.sf.server.apps.search.SearchHelperLocalHome",
                    SearchHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static SearchHelperLocalHome localHome()
    {
        if (cachedLocalHome == null)
        {
            try
            {
                InitialContext initialContext = new InitialContext();
                try
                {
                    // With ws.ext.dirs set, the name gets the local:ejb/ prefix; otherwise the
                    // plain java:global name is used, the same one getLocalHome looks up.
                    if (runningInWebSphere())
                    {
                        //get local reference, since we're running in same app server
                        cachedLocalHome = (SearchHelperLocalHome)
                            initialContext.lookup("local:ejb/java:global/saturn/saturn/SearchHelper!com.jalvinex.sf.server.apps.search.SearchHelperLocalHome");
                    }
                    else
                    {
                        cachedLocalHome = (SearchHelperLocalHome)
                            initialContext.lookup("java:global/saturn/saturn/SearchHelper!com.jalvinex.sf.server.apps.search.SearchHelperLocalHome");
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
     * True whenever the ws.ext.dirs system property exists, whatever its value.
     */
    private static boolean runningInWebSphere()
    {
        //detected by a WebSphere-specific system property
        return System.getProperty("ws.ext.dirs") != null;
    }
}
