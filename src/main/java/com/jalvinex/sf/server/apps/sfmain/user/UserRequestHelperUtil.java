package com.jalvinex.sf.server.apps.sfmain.user;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Handy methods to lookup the UserRequestHelper local home interface.
 */
public class UserRequestHelperUtil
{

    /**
     * Shared by all callers. A lookup happens only while this is still null, and the result is
     * then kept for the life of the class.
     */
    private static UserRequestHelperLocalHome cachedLocalHome = null;

    /**
     * Basic home interface lookup routine.
     *
     * @param environment the environment to user while performing the lookup
     * @param jndiName the fully-qualified, group-relative JNDI name
     * @param narrowTo Java class type that represents the EJBHome
     * @return the home interface
     * @exception NamingException if the lookup fails
     */
    private static Object lookupHome(Hashtable environment, String jndiName,
                                     Class narrowTo) throws NamingException
    {
        // A null environment uses the default naming settings.
        InitialContext initialContext = new InitialContext(environment);

        try
        {
            Object objRef = initialContext.lookup(jndiName);

            //  only do narrow of remote interfaces
            if (!narrowTo.isInstance(Remote.class))
                return objRef;
            else
                return PortableRemoteObject.narrow(objRef, narrowTo);
        }
        finally
        {
            // The context is closed even when the lookup throws. The object already returned stays
            // usable.
            initialContext.close();
        }
    }

    /**
     * Local home interface lookup.
     *
     * @return the home interface
     * @exception NamingException if the lookup fails
     */
    public static UserRequestHelperLocalHome getLocalHome() throws NamingException
    {
        if (cachedLocalHome == null)
        {
            // Uses the same global name as localHome(), but without the WebSphere prefix, and
            // reports failure as a checked NamingException.
            cachedLocalHome = (UserRequestHelperLocalHome) lookupHome(null,
                    UserRequestHelperLocalHome.JNDI_NAME,
                    UserRequestHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Local home interface lookup, no exception thrown
     */
    public static UserRequestHelperLocalHome localHome()
    {
        // Unlike getLocalHome(), a lookup failure here becomes an unchecked SfSystemException.
        if (cachedLocalHome == null)
        {
            try
            {
                InitialContext initialContext = new InitialContext();
                try
                {
                    // WebSphere needs the "local:ejb/" prefix for this local lookup
                    if (runningInWebSphere())
                        cachedLocalHome = (UserRequestHelperLocalHome) initialContext.lookup("local:ejb/" + UserRequestHelperLocalHome.JNDI_NAME);
                    else
                        cachedLocalHome = (UserRequestHelperLocalHome) initialContext.lookup(UserRequestHelperLocalHome.JNDI_NAME);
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
     * Determine whether this application is running in WebSphere, judged by the presence of the
     * "ws.ext.dirs" system property.
     *
     * @return true if this application is running in WebSphere
     */
    private static boolean runningInWebSphere()
    {
        // Only whether the property exists matters; its value is ignored.
        String wsExtensionDirs = System.getProperty("ws.ext.dirs");
        return wsExtensionDirs != null;
    }

}
