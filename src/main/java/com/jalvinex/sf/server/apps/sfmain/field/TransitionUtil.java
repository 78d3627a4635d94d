package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * The <code>TransitionUtil</code> provides convenient access to the Transition Local and Remote interfaces.
 * The lookup is cached.
 *
 */
public class TransitionUtil
{
    /** Cached local home interface of the Transition EJB. */
    private static TransitionLocalHome cachedLocalHome = null;

    /**
     * Looks up and returns the home interface for the given JNDI name.
     * @param environment The environment to use for looking up the home interface.
     * @param jndiName    JNDI name to perform the lookup.
     * @param narrowTo    Class to narrow lookup to. For local interface this should be the LocalHome.class,
     *                    for the remote interface this should be the Home.class.
     *
     * @return The retrieved home interface bean.
     * @throws javax.naming.NamingException If there is an error trying to lookup the JNDI name.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException
    {
        // With a null environment, as getLocalHome passes, the default JNDI environment of the
        // server is used.
        InitialContext initialContext = new InitialContext(environment);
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
                // narrow converts an RMI-IIOP stub to the requested home class, where a plain cast
                // may fail for such a stub.
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        }
        finally
        {
            // Closing in finally frees the context whether or not the lookup succeeded. The
            // returned home remains cached afterwards.
            initialContext.close();
        }
    }

    /**
     * Method to access the Transition Local home interface.
     *
     * @return the Transition local home interface.
     */
    public static TransitionLocalHome getLocalHome() throws javax.naming.NamingException
    {
        // This cache is shared with localHome. The first successful caller fixes which JNDI name
        // produced the home, and no later call looks it up again.
        if (cachedLocalHome == null)
        {
            // Always uses the unprefixed java:app name, unlike localHome, and passes
            // NamingException on to the caller.
            cachedLocalHome = (TransitionLocalHome) lookupHome(null, "java:app/saturn/Transition!com.jalvinex.sf.server.apps.sfmain.field.TransitionLocalHome", TransitionLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Returns the Local Home interface of the Transition EJB.
     *
     * @return the Local Home interface of the Transition EJB.
     * @throws SfSystemException if a NamingException occurs.
     */
    public static TransitionLocalHome localHome()
    {
        if (cachedLocalHome == null)
        {
            try
            {
                InitialContext initialContext = new InitialContext();
                try
                {
                    // WebSphere needs the local:ejb/ prefix in front of the java:app name. Other
                    // servers resolve the name without it.
                    if (runningInWebSphere())
                    {                        
                        cachedLocalHome =
                            (TransitionLocalHome)initialContext.lookup(
                                "local:ejb/java:app/saturn/Transition!com.jalvinex.sf.server.apps.sfmain.field.TransitionLocalHome");
                    }
                    else
                    {                        
                        cachedLocalHome =
                            (TransitionLocalHome)initialContext.lookup(
                                "java:app/saturn/Transition!com.jalvinex.sf.server.apps.sfmain.field.TransitionLocalHome");
                    }
                }
                finally
                {
                    // The context is released even if the lookup or the cast fails.
                    initialContext.close();
                }
            }
            catch (NamingException e)
            {
                // Wrapped so that localHome can be called without handling the checked
                // NamingException.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    /**
     * Checks whether the current environment is WebSphere
     * @return True if the current environment is WebSphere.
     */
    private static boolean runningInWebSphere()
    {
        // Any value of ws.ext.dirs, including an empty one, is taken as WebSphere.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
