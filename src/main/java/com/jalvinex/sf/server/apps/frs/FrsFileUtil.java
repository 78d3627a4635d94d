package com.jalvinex.sf.server.apps.frs;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for looking up a local home for the FrsFile CMP bean.
 *
 */
public class FrsFileUtil
{

    /**
     * Hold on to the local home object so that we don't have to lookup every time.
     */
    private static FrsFileLocalHome cachedLocalHome = null;

    /**
     * Looks up a bean home by jndi name.
     *
     * @param env           environment context for the lookup
     * @param jndiName      name to use to lookup home
     * @param narrowTo      class to which the home should be narrowed
     * @return              home object for the facade bean
     * @exception NamingException   If unable to locate the home
     */
    private static Object lookupHome(Hashtable env, String jndiName, Class narrowTo)
        throws NamingException
    {
        // A null env gives an initial context built from the default environment.
        InitialContext initialContext = new InitialContext(env);

        try
        {
            Object objRef = initialContext.lookup(jndiName);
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
            // The context is closed even when the lookup throws.
            initialContext.close();
        }
    }

    /**
     * Looks up <code>FrsFileLocal</code> Home Object
     *
     * @return              local home object for the bean
     * @exception NamingException   If unable to locate the home
     */
    public static FrsFileLocalHome getLocalHome()
        throws NamingException
    {
        // The first successful lookup is cached in a static field for later calls. A failed lookup
        // caches nothing, so the next call tries again.
        if (cachedLocalHome == null)
        {
            cachedLocalHome = (FrsFileLocalHome) lookupHome(null, FrsFileLocalHome.JNDI_NAME, FrsFileLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Returns the local home interface for this entity bean, looking it up on first use.
     *
     * @return FrsFileLocalHome  local home of the entity bean
     */
    public static FrsFileLocalHome localHome()
    {
        // Shares the cache field with getLocalHome, so whichever method runs first fills it for
        // both.
        if (cachedLocalHome == null)
        {
            try
            {
                InitialContext initialContext = new InitialContext();

                try
                {
                    // On WebSphere the global name gets a "local:ejb/" prefix; elsewhere it is
                    // looked up as it stands.
                    if (runningInWebSphere())
                    {
                        cachedLocalHome = (FrsFileLocalHome) initialContext.lookup("local:ejb/" + FrsFileLocalHome.JNDI_NAME);
                    }
                    else
                    {
                        cachedLocalHome = (FrsFileLocalHome) initialContext.lookup(FrsFileLocalHome.JNDI_NAME);
                    }
                }
                finally
                {
                    initialContext.close();
                }
            }
            catch (NamingException e)
            {
                // Naming failures become the unchecked SfSystemException, so callers need no
                // throws clause.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    /**
     * Tells whether the server runs in WebSphere.
     *
     * @return   true if the WebSphere extension dirs property is set
     */
    private static boolean runningInWebSphere()
    {
        // Detection rests only on whether the "ws.ext.dirs" system property is set.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
