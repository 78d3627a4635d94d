package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Looks up the local home for the link entity and caches it.
 */
public class LinkPluggableComponentUtil {

    /**
     * Cached Home object
     */
    private static LinkPluggableComponentLocalHome cachedLocalHome = null;

    /* static lookup wrapper method */

    private static Object lookupHome( Hashtable environment, String jndiName, Class narrowTo ) throws NamingException {
        // Obtain initial context
        InitialContext initialContext = new InitialContext( environment );
        // The context is closed in finally, even when the lookup throws.
        try {
            Object objRef = initialContext.lookup( jndiName );

            // only narrow if necessary
            if ( !narrowTo.isInstance( Remote.class ) ) {
                return objRef;
            } else {
                return PortableRemoteObject.narrow( objRef, narrowTo );
            }

        } finally {
            initialContext.close();
        }
    }

    /**
     * Step 1: Finds home object Step 2: Pins it in memory
     * @return cached LinkPluggableComponent Ejb Local Home stub.
     */

    public static LinkPluggableComponentLocalHome getLocalHome() throws NamingException {
        // One static cache serves both getLocalHome and localHome. After the first successful
        // lookup, JNDI is not consulted again. A failed lookup leaves the cache null, so the next
        // call retries.
        if ( cachedLocalHome == null ) {
            // A null environment gives the default initial context.
            cachedLocalHome =
                    (LinkPluggableComponentLocalHome) lookupHome( null, LinkPluggableComponentLocalHome.JNDI_NAME,
                                                                  LinkPluggableComponentLocalHome.class );
        }
        return cachedLocalHome;
    }

    /* Local home factory methods */

    /**
     * Find the Local Home Object. For performance reasons, stores a cached version of the Ejb Local Home Object.
     * @return the local Home Object
     */
    public static LinkPluggableComponentLocalHome localHome() {
        // Shares the cache with getLocalHome, but naming failures surface as unchecked
        // SfSystemException instead of NamingException.
        if ( cachedLocalHome == null ) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // The check is made only on the first lookup, since the result is cached.
                    if ( runningInWebSphere() ) {
                        cachedLocalHome =
                                (LinkPluggableComponentLocalHome) initialContext.lookup( "local:ejb/" + LinkPluggableComponentLocalHome.JNDI_NAME );
                    } else {
                        cachedLocalHome =
                                (LinkPluggableComponentLocalHome) initialContext.lookup( LinkPluggableComponentLocalHome.JNDI_NAME );
                    }
                } finally {
                    initialContext.close();
                }
            } catch ( NamingException e ) {

                throw new SfSystemException( e );
            }
        }
        return cachedLocalHome;

    }

    /**
     * @return true if we are running the code in the context of WebSphere
     */
    private static boolean runningInWebSphere() {
        // Only the presence of the property is checked, not its value.
        return System.getProperty( "ws.ext.dirs" ) != null;
    }

}
