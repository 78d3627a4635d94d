package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Helper class for managing ItemRank home interface
 */
public class ItemRankUtil
{

    /**
     * Cached Local EJBHome.
     */
    private static ItemRankLocalHome cachedLocalHome = null;

    /**
     * Builds a context from the given environment, where null means the defaults. The context is
     * always closed, even when the lookup throws.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException
    {
        InitialContext ic = new InitialContext(environment);
        try
        {
            Object objRef = ic.lookup(jndiName);
            // only narrow to ...Remote classes, not ...Local, ...Key or bean
            if (!narrowTo.isInstance(Remote.class))
            {
                return objRef;
            }
            return PortableRemoteObject.narrow(objRef, narrowTo);

        }
        finally
        {
            ic.close();
        }
    }

    /**
     * Straight JNDI Lookup Finds the local home interface object.
     * @return ItemRankLocalHome
     */
    public static ItemRankLocalHome getLocalHome() throws NamingException
    {
        // The cache is shared with localHome and is not synchronized. Concurrent first calls may
        // each do the lookup, and the last assignment stays.
        if (cachedLocalHome == null)
        {
            cachedLocalHome =
                    (ItemRankLocalHome) lookupHome(null, ItemRankLocalHome.JNDI_NAME, ItemRankLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Gets the cached local home. If it is not found it is looked up using the InitialContext.
     *
     * @return the cached local home
     */
    public static ItemRankLocalHome localHome()
    {
        if (cachedLocalHome == null)
        {
            try
            {
                InitialContext ic = new InitialContext();
                try
                {
                    // On WebSphere the global name is looked up under the "local:ejb/" prefix;
                    // elsewhere it is used as is.
                    if (runningInWebSphere())
                    {
                        cachedLocalHome =
                                (ItemRankLocalHome) ic.lookup("local:ejb/" + ItemRankLocalHome.JNDI_NAME);
                    }
                    else
                    {
                        cachedLocalHome =
                                (ItemRankLocalHome) ic.lookup(ItemRankLocalHome.JNDI_NAME);
                    }
                }
                finally
                {
                    ic.close();
                }
            }
            catch (NamingException e)
            {
                // Unlike getLocalHome, a naming failure surfaces here as an unchecked
                // SfSystemException. The cache stays null, so the next call tries the lookup
                // again.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere()
    {
        // Only the presence of this property is checked, not its value.
        return System.getProperty("ws.ext.dirs") != null;
    }

}
