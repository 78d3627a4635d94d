package com.jalvinex.sf.server.apps.frs;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for looking up a local home for the FRS helper session bean.
 *
 */
public class FrsHelperUtil
{

    /**
     * Hold on to the local home object so that we don't have to lookup every time.
     */
    private static FrsHelperLocalHome cachedLocalHome = null;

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
     * Looks up <code>FrsHelperLocal</code> Home Object
     *
     * @return              local home object for the bean
     * @exception NamingException   If unable to locate the home
     */
    public static FrsHelperLocalHome getLocalHome()
        throws NamingException
    {
        // The first successful lookup is cached in a static field for later calls. A failed lookup
        // caches nothing, so the next call tries again.
        if (cachedLocalHome == null)
        {
            cachedLocalHome = (FrsHelperLocalHome) lookupHome(null, FrsHelperLocalHome.JNDI_NAME, FrsHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Returns the local home interface for this session bean, looking it up on first use.
     *
     * @return FrsHelperLocalHome  local home of the session bean
     */
    public static FrsHelperLocalHome localHome()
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
                        cachedLocalHome = (FrsHelperLocalHome) initialContext.lookup("local:ejb/" + FrsHelperLocalHome.JNDI_NAME);
                    }
                    else
                    {
                        cachedLocalHome = (FrsHelperLocalHome) initialContext.lookup(FrsHelperLocalHome.JNDI_NAME);
                    }
                }
                finally
                {
                    initialContext.close();
                }
            }
            catch (NamingException e)
            {
                // Naming failures become the unchecked SfSystemException. This lets
                // FrsApplicationManager call localHome() with no throws clause.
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
