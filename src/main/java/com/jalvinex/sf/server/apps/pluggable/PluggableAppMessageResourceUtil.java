/*
 * Finds the local home of the message resource entity through JNDI. It keeps the result in a
 * static cache that both public accessors fill and read, so once a lookup succeeds no further
 * lookups are made. getLocalHome reports a lookup failure as a checked NamingException. localHome
 * instead wraps the failure in SfSystemException and picks the form of the name from a system
 * property.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * This class handles LocalHome lookups for the PluggableAppMessageResource EJB
 */
public class PluggableAppMessageResourceUtil {

    /**
     * Shared by getLocalHome and localHome; once either one sets it, the other returns the same
     * object without a lookup.
     */
    private static PluggableAppMessageResourceLocalHome cachedLocalHome = null;

    private static Object lookupHome( Hashtable environment, String jndiName, Class narrowTo ) throws NamingException {
        // Obtain initial context
        InitialContext initialContext = new InitialContext( environment );
        try {
            Object objRef = initialContext.lookup( jndiName );

            // only narrow if necessary
            if ( !narrowTo.isInstance( Remote.class ) ) {
                return objRef;
            } else {
                return PortableRemoteObject.narrow( objRef, narrowTo );
            }

        } finally {
            // Closed in finally so the context is released whether the lookup succeeds or throws.
            initialContext.close();
        }
    }

    public static PluggableAppMessageResourceLocalHome getLocalHome() throws NamingException {
        if ( cachedLocalHome == null ) {
            cachedLocalHome =
                    (PluggableAppMessageResourceLocalHome) lookupHome( null,
                                                                       PluggableAppMessageResourceLocalHome.JNDI_NAME,
                                                                       PluggableAppMessageResourceLocalHome.class );
        }
        return cachedLocalHome;
    }

    public static PluggableAppMessageResourceLocalHome localHome() {
        if ( cachedLocalHome == null ) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // When the ws.ext.dirs system property is set, the JNDI name is looked up with
                    // a local:ejb/ prefix; otherwise the plain name is used.
                    if ( runningInWebSphere() ) {
                        cachedLocalHome =
                                (PluggableAppMessageResourceLocalHome) initialContext.lookup( "local:ejb/" + PluggableAppMessageResourceLocalHome.JNDI_NAME );
                    } else {
                        cachedLocalHome =
                                (PluggableAppMessageResourceLocalHome) initialContext.lookup( PluggableAppMessageResourceLocalHome.JNDI_NAME );
                    }
                } finally {
                    initialContext.close();
                }
            } catch ( NamingException e ) {

                // The checked NamingException is wrapped so callers of localHome need no throws
                // clause; SfSystemException must be unchecked, since this method declares none.
                throw new SfSystemException( e );
            }
        }
        return cachedLocalHome;
    }

    /**
     * @return true if we are running the code in the context of WebSphere
     */
    private static boolean runningInWebSphere() {
        return System.getProperty( "ws.ext.dirs" ) != null;
    }

}
