/*
 * Finds the change-approval helper's local home in JNDI and keeps it in a static field so later
 * calls skip the lookup. getLocalHome passes the checked NamingException to its caller, while
 * localHome wraps it in the unchecked SfSystemException. Both fill the same cache, so whichever
 * succeeds first decides the instance that later calls of either method return. localHome prefixes
 * the name with local:ejb/ when the ws.ext.dirs system property is set.
 */
package com.jalvinex.sf.server.apps.sfmain.changeapproval;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * <p>Utility class that looks up and provides a cached version of the services's local home interface.</p>
 * <p/>
 * <p>Use this class to reduce to clutter in the caller class.</p>
 */
public class ChangeApprovalHelperUtil
{
    //~ Instance fields ////////////////////////////////////////////////////////////////////////////////////////////////

    /** The cached home interface */
    private static ChangeApprovalHelperLocalHome cachedLocalHome = null;

    //~ Methods ////////////////////////////////////////////////////////////////////////////////////////////////////////

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException
    {
        // Obtain intial context
        InitialContext initialContext = new InitialContext(environment);

        // The finally closes the context even when the lookup throws, so each call releases the
        // context it opened.
        try
        {
            Object objRef = initialContext.lookup(jndiName);

            // only narrow if necessary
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
            initialContext.close();
        }
    }

    public static ChangeApprovalHelperLocalHome getLocalHome() throws NamingException
    {
        if (cachedLocalHome == null)
        {
            // A null environment makes InitialContext use its default settings.
            cachedLocalHome = (ChangeApprovalHelperLocalHome)lookupHome(null, ChangeApprovalHelperLocalHome.JNDI_NAME,
                    ChangeApprovalHelperLocalHome.class);
        }

        return cachedLocalHome;
    }

    /**
     * Returns home without a throwable
     */
    public static ChangeApprovalHelperLocalHome localHome()
    {
        if (cachedLocalHome == null)
        {
            try
            {
                // A new context is opened for each attempt and closed in the finally below. Once
                // the home is cached, this path no longer runs.
                InitialContext initialContext = new InitialContext();

                try
                {
                    if (runningInWebSphere())
                    {
                        cachedLocalHome = (ChangeApprovalHelperLocalHome)initialContext.lookup(
                                "local:ejb/" + ChangeApprovalHelperLocalHome.JNDI_NAME);
                    }
                    else
                    {
                        cachedLocalHome = (ChangeApprovalHelperLocalHome)initialContext.lookup(
                                ChangeApprovalHelperLocalHome.JNDI_NAME);
                    }
                }
                finally
                {
                    initialContext.close();
                }
            }
            catch (NamingException e)
            {
                // Wrapping the exception lets this method declare no checked exception. The cache
                // stays null after a failure, so the next call tries the lookup again.
                throw new SfSystemException(e);
            }
        }

        return cachedLocalHome;
    }

    private static boolean runningInWebSphere()
    {
        // Only whether ws.ext.dirs is present matters; its value is never read.
        if (System.getProperty("ws.ext.dirs") == null)
        {
            return false;
        }

        return true;
    }
}
