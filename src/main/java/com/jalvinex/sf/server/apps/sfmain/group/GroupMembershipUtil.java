package com.jalvinex.sf.server.apps.sfmain.group;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Helper class to get a reference to the GroupMembership local home instance
 * based on the type of JNDI lookup desired.
 *
 */
public class GroupMembershipUtil
{
    /**
     * Cached for the life of the class and filled by either getLocalHome or localHome, whichever
     * is called first.
     */
    private static GroupMembershipLocalHome cachedLocalHome
        = null;

    private static Object lookupHome( Hashtable environment,
                                      String jndiName, Class narrowTo )
        throws NamingException
    {
        // With a null environment, as getLocalHome passes, this is the default initial context.
        InitialContext initialContext
            = new InitialContext(environment);
        try
        {
            Object objRef = initialContext.lookup(jndiName);

            // only narrow if necessary
            if (!narrowTo.isInstance(Remote.class))
                return objRef;
            else
                return PortableRemoteObject.narrow(objRef, narrowTo);
        }
        finally
        {
            // Closed in finally so the context is released even if the lookup fails; the returned
            // home does not depend on it.
            initialContext.close();
        }
    }

    /**
     * Get the home interface for local access to the
     * GroupMembership bean.
     */
    public static GroupMembershipLocalHome getLocalHome()
        throws NamingException
    {
        // A JNDI lookup runs only while the cache is empty; any later call returns the same home.
        if (cachedLocalHome == null)
            cachedLocalHome
                = (GroupMembershipLocalHome)
                lookupHome(null,
                           GroupMembershipLocalHome.JNDI_NAME,
                           GroupMembershipLocalHome.class);
        return cachedLocalHome;
    }


   /**
     * Get the home interface for local access to the
     * GroupMembership bean.
     */
    public static GroupMembershipLocalHome localHome()
    {
        if (cachedLocalHome == null)
        {
            try
            {
                InitialContext initialContext = new InitialContext();
                try
                {
                    if (runningInWebSphere())
                    {
                       // WebSphere, detected by the ws.ext.dirs property, needs the "local:ejb/"
                       // prefix before the application-wide name.
                       String jndiName = "local:ejb/" + GroupMembershipLocalHome.JNDI_NAME;
                       cachedLocalHome = (GroupMembershipLocalHome)
                                                  initialContext.lookup(jndiName);
                    }
                    else
                    {
                        cachedLocalHome = (GroupMembershipLocalHome)
                                 initialContext.lookup(GroupMembershipLocalHome.JNDI_NAME);
                    }
                }
                finally
                {
                    initialContext.close();
                }
            }
            catch (NamingException e)
            {
                // Converted to an unchecked SfSystemException; nothing is cached on failure, so a
                // later call tries the lookup again.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }


    /**
     * Check if this is running in WebSphere.
     *
     * @return true if running in WebSphere, false otherwise.
     */
    private static boolean runningInWebSphere()
    {
        // Has the ws.ext.dirs been set?
        return System.getProperty("ws.ext.dirs") != null;
    }
}
