/*
 * Locates the project helper local home through JNDI and keeps it in a static field so later calls
 * reuse one reference. Two entry points share that cache: getLocalHome hands NamingException to
 * the caller, while localHome wraps it in SfSystemException and picks a container-specific name
 * when the WebSphere property is set. Each lookup opens an InitialContext and closes it in a
 * finally block after the result has been taken, whether the lookup succeeded or threw.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class ProjectHelperUtil
{
    /**
     * Filled by whichever entry point runs first and then returned by both; it stays null after a
     * failed lookup, so the next call tries again.
     */
    private static ProjectHelperLocalHome cachedLocalHome = null;

    /**
     * Looks up jndiName in a context built from environment, then returns the result either
     * unchanged or narrowed to narrowTo; the context is closed even when lookup throws.
     */
    private static Object lookupHome( Hashtable environment, String jndiName, Class narrowTo ) throws NamingException
    {
        InitialContext initialContext = new InitialContext( environment );
        try
        {
            Object objRef = initialContext.lookup( jndiName );

            // only narrow if necessary
            if ( !narrowTo.isInstance( Remote.class ) )
            {
                return objRef;
            }
            else
            {
                return PortableRemoteObject.narrow( objRef, narrowTo );
            }
        }
        finally
        {
            initialContext.close();
        }
    }

    public static ProjectHelperLocalHome getLocalHome() throws NamingException
    {
        if ( cachedLocalHome == null )
        {
            // A null environment makes InitialContext use its default properties.
            cachedLocalHome = (ProjectHelperLocalHome)lookupHome( null,
                                                                  "java:app/saturn/ProjectHelper!com.jalvinex.sf.server.apps.sfmain.core.ProjectHelperLocalHome",
                                                                  ProjectHelperLocalHome.class );
        }
        return cachedLocalHome;
    }
    /**
     * Returns the local home, looking it up on first use.
     */
    public static ProjectHelperLocalHome localHome()
    {
        if ( cachedLocalHome == null )
        {
            try
            {
                InitialContext initialContext = new InitialContext();
                try
                {
                    if ( runningInWebSphere() )
                    {
                        // Same application-scoped name as the other branch, reached through the
                        // "local:ejb/" prefix.
                        cachedLocalHome = (ProjectHelperLocalHome)initialContext
                                .lookup( "local:ejb/java:app/saturn/ProjectHelper!com.jalvinex.sf.server.apps.sfmain.core.ProjectHelperLocalHome" );
                    }
                    else
                    {
                        cachedLocalHome = (ProjectHelperLocalHome)initialContext
                                .lookup( "java:app/saturn/ProjectHelper!com.jalvinex.sf.server.apps.sfmain.core.ProjectHelperLocalHome" );
                    }
                }
                finally
                {
                    initialContext.close();
                }
            }
            catch ( NamingException e )
            {
                // localHome declares no checked exceptions, so SfSystemException must be unchecked
                // and callers need no catch block.
                throw new SfSystemException( e );
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere()
    {
        // if ws.ext.dirs is set run in WebSphere
        return System.getProperty( "ws.ext.dirs" ) != null;
    }

}
