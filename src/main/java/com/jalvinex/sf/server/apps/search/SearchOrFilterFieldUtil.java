/*
 * Finds the SearchOrFilterField local home through JNDI and caches it statically, the way
 * SearchHelperUtil does for SearchHelper but under a java:app name. getLocalHome and localHome
 * share cachedLocalHome. getLocalHome throws NamingException to its caller, while localHome turns
 * it into SfSystemException and chooses the name by a system property check.
 */
package com.jalvinex.sf.server.apps.search;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class SearchOrFilterFieldUtil
{
    /**
     * Null until a lookup succeeds, so a failed lookup is tried again on the next call of either
     * accessor.
     */
    private static SearchOrFilterFieldLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException
    {
        Object objRef;
        // With a null environment this is the default context; the finally block closes it even
        // when the lookup throws.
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

    public static SearchOrFilterFieldLocalHome getLocalHome() throws NamingException
    {
        if (cachedLocalHome == null)
        {
            cachedLocalHome = (SearchOrFilterFieldLocalHome) lookupHome(null,
                    "java:app/saturn/SearchOrFilterField!com.jalvinex.sf.server.apps.search.SearchOrFilterFieldLocalHome",
                    SearchOrFilterFieldLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static SearchOrFilterFieldLocalHome localHome()
    {
        if (cachedLocalHome == null)
        {
            try
            {
                InitialContext initialContext = new InitialContext();
                try
                {
                    // With ws.ext.dirs set, the java:app name is looked up under the local:ejb/
                    // prefix; otherwise the bare name is used, which equals
                    // SearchOrFilterFieldLocalHome.JNDI_NAME.
                    if (runningInWebSphere())
                    {
                        //get local reference, since we're running in same app server
                        cachedLocalHome = (SearchOrFilterFieldLocalHome)
                            initialContext.lookup("local:ejb/java:app/saturn/SearchOrFilterField!com.jalvinex.sf.server.apps.search.SearchOrFilterFieldLocalHome");
                    }
                    else
                    {
                        cachedLocalHome = (SearchOrFilterFieldLocalHome)
                            initialContext.lookup("java:app/saturn/SearchOrFilterField!com.jalvinex.sf.server.apps.search.SearchOrFilterFieldLocalHome");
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
     * True whenever the ws.ext.dirs system property is set, whatever its value.
     */
    private static boolean runningInWebSphere()
    {
        //detected by a WebSphere-specific system property
        return System.getProperty("ws.ext.dirs") != null;
    }
}
