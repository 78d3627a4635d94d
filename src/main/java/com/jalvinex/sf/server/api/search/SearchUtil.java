package com.jalvinex.sf.server.api.search;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Allows you to get a local home for the search service.
 *
 */
public class SearchUtil
{
    /**
     * Cached Home (remote).
     */
    private static SearchRemoteHome cachedRemoteHome = null;

    /**
     * Cached Local Home.
     */
    private static SearchLocalHome cachedLocalHome = null;

    /**
     * Calls lookup and narrows the result when required.
     *
     * @param env JNDI environment
     * @param jndiName JNDI name to lookup
     * @param narrowTo class to narrow to
     * @return the home interface object for jndiName
     * @throws NamingException for rmi or jndi errors
     */
    private static Object lookupHome(Hashtable env, String jndiName, Class narrowTo)
            throws NamingException
    {
        // A null env, as passed by getHome() and getLocalHome(), makes the context use the default
        // JNDI environment.
        InitialContext ic = new InitialContext(env);
        try
        {
            Object objRef = ic.lookup(jndiName);
            return (!Remote.class.isAssignableFrom(narrowTo)) ? objRef : PortableRemoteObject.narrow(objRef, narrowTo);
        }
        finally
        {
            // Closed in finally, so the context is released even when the lookup throws.
            ic.close();
        }
    }

    /**
     * Gets the cached remote home interface, looking it up on first use.
     *
     * @return the home interface object
     * @throws NamingException for rmi or jndi errors
     */
    public static SearchRemoteHome getHome()
            throws NamingException
    {
        // If the lookup throws, nothing is assigned and the cache stays null, so the next call
        // tries again.
        if (cachedRemoteHome == null)
        {
            cachedRemoteHome = (SearchRemoteHome) lookupHome(null,
                    SearchRemoteHome.JNDI_NAME, SearchRemoteHome.class);
        }
        return cachedRemoteHome;
    }

    /**
     * Looks up the remote home interface with the given JNDI environment.
     *
     * @param env JNDI environment
     * @return the home interface  object
     * @throws NamingException for rmi or jndi errors
     */
    public static SearchRemoteHome getHome(Hashtable env)
            throws NamingException
    {
        // Always does a fresh lookup with the given environment and never reads or fills
        // cachedRemoteHome.
        return (SearchRemoteHome) lookupHome(env,
                SearchRemoteHome.JNDI_NAME, SearchRemoteHome.class);
    }

    /**
     * Gets the cached local home interface, looking it up on first use.
     *
     * @return the local home interface object
     * @throws NamingException for jndi errors
     */
    public static SearchLocalHome getLocalHome()
            throws NamingException
    {
        // Shares cachedLocalHome with localHome(), so whichever method fills it first serves both.
        if (cachedLocalHome == null)
        {
            cachedLocalHome = (SearchLocalHome) lookupHome(null,
                    SearchLocalHome.JNDI_NAME, SearchLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Convenience method that throws SfSystemException instead of NamingException.
     * @return the cached local home interface
     */
    public static SearchLocalHome localHome()
    {
        if (cachedLocalHome == null)
        {
            try
            {
                InitialContext ic = new InitialContext();
                try
                {
                    // Under WebSphere the lookup name is prefixed, for example
                    // "local:ejb/java:app/saturn/Search!com.jalvinex.sf.server.api.search.SearchLocalHome".
                    if (runningInWebSphere())
                    {
                        // Plain cast with no PortableRemoteObject step, unlike lookupHome.
                        cachedLocalHome = (SearchLocalHome) ic.lookup("local:ejb/" + SearchLocalHome.JNDI_NAME);
                    }
                    else
                    {
                        cachedLocalHome = (SearchLocalHome) ic.lookup(SearchLocalHome.JNDI_NAME);
                    }
                }
                finally
                {
                    ic.close();
                }
            }
            catch (NamingException e)
            {
                // NamingException is wrapped so callers do not have to handle it. The cache stays
                // null, so a later call retries.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    /**
     * Checks the system property "ws.ext.dirs" to determine whether the program is being run in websphere.
     * @return true if the program is being run in websphere, false otherwise.
     */
    private static boolean runningInWebSphere()
    {
        // Only the presence of the property counts, so any value, including an empty one, selects
        // the WebSphere name.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
