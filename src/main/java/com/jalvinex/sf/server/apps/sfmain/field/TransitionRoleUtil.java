package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * The <code>TransitionRoleUtil</code> provides access to the TransitionRole Local and Remote interface. 
 * The lookup is cached to alleviate overhead.
 *
 */
public class TransitionRoleUtil
{
    /** Cached local home interface of the TransitionRole EJB. */
    private static TransitionRoleLocalHome cachedLocalHome = null;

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
        // A null environment, as getLocalHome passes, makes InitialContext fall back to the
        // default JNDI environment of the running server.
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
                // PortableRemoteObject.narrow turns an RMI-IIOP stub into the requested home type,
                // where a plain Java cast could fail on such a stub.
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        }
        finally
        {
            // Closing in finally releases the naming context even when the lookup throws. The home
            // that was found is still returned and cached after the close.
            initialContext.close();
        }
    }

    /**
     * Method to access the TransitionRole Local home interface.
     *
     * @return the TransitionRole local home interface.
     */
    public static TransitionRoleLocalHome getLocalHome() throws NamingException
    {
        // getLocalHome and localHome fill the same cached field. Whichever runs first decides
        // which JNDI name was used, and later calls of either method skip the lookup.
        if (cachedLocalHome == null)
        {
            // Unlike localHome, this always uses the plain java:app name with no WebSphere prefix,
            // and lets NamingException reach the caller.
            cachedLocalHome = (TransitionRoleLocalHome) lookupHome(null, "java:app/saturn/TransitionRole!com.jalvinex.sf.server.apps.sfmain.field.TransitionRoleLocalHome", TransitionRoleLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Returns the Local Home interface of the TransitionRole EJB.
     *
     * @return the Local Home interface of the TransitionRole EJB.
     * @throws SfSystemException if a NamingException occurs.
     */
    public static TransitionRoleLocalHome localHome()
    {
        if (cachedLocalHome == null)
        {
            try
            {
                InitialContext initialContext = new InitialContext();
                try
                {
                    // On WebSphere the same java:app name is looked up under the local:ejb/
                    // prefix. On other servers it is used as it stands.
                    if (runningInWebSphere())
                    {                        
                        cachedLocalHome =
                            (TransitionRoleLocalHome)initialContext.lookup(
                                "local:ejb/java:app/saturn/TransitionRole!com.jalvinex.sf.server.apps.sfmain.field.TransitionRoleLocalHome");
                    }
                    else
                    {                        
                        cachedLocalHome =
                            (TransitionRoleLocalHome)initialContext.lookup(
                                "java:app/saturn/TransitionRole!com.jalvinex.sf.server.apps.sfmain.field.TransitionRoleLocalHome");
                    }
                }
                finally
                {
                    // The context is closed even when the lookup or the cast throws. Only the
                    // cached home outlives it.
                    initialContext.close();
                }
            }
            catch (NamingException e)
            {
                // The checked NamingException is wrapped in unchecked SfSystemException, so
                // callers of localHome need no throws clause.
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
        // Any value of ws.ext.dirs, even an empty string, counts as WebSphere. Only an unset
        // property selects the plain JNDI name.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
