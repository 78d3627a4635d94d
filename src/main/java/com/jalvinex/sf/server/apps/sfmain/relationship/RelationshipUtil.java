/*
 * Finds the relationship local home through JNDI and caches it in a static field for the whole
 * class. Two entry points fill that one cache. getLocalHome lets NamingException reach its caller,
 * while localHome wraps it in SfSystemException and uses a WebSphere-specific name when a system
 * property is set. Once either call succeeds, both return the cached home without another lookup.
 */
package com.jalvinex.sf.server.apps.sfmain.relationship;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class RelationshipUtil {
    /**
     * Looks up the local home and caches it in this class.
     */
    public static RelationshipLocalHome getLocalHome() throws NamingException {
        if ( cachedLocalHome == null ) {
            cachedLocalHome = (RelationshipLocalHome) lookupHome( null, RelationshipLocalHome.JNDI_NAME,
                                                                    RelationshipLocalHome.class );
        }
        return cachedLocalHome;
    }

    public static RelationshipLocalHome localHome() {
        if ( cachedLocalHome == null ) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // Under WebSphere, the same JNDI name is looked up with a "local:ejb/" prefix;
                    // elsewhere it is used as it stands.
                    if ( runningInWebSphere() ) {
	                    cachedLocalHome = (RelationshipLocalHome) initialContext.lookup( "local:ejb/" + RelationshipLocalHome.JNDI_NAME );
                    }
                    else {
	                    cachedLocalHome = (RelationshipLocalHome) initialContext.lookup( RelationshipLocalHome.JNDI_NAME );
                    }
                }
                finally {
                    // Closed in finally so the context is released even when the lookup or the
                    // cast fails.
                    initialContext.close();
                }
            }
            catch ( NamingException e ) {
                throw new SfSystemException( e );
            }
        }
        return cachedLocalHome;
    }

    /**
     * If the ws.ext.dirs system property is defined, we'll assume that we're running within the websphere app server.
     */
    private static boolean runningInWebSphere(){
        // Only tests that the property is set, not what it holds.
        return System.getProperty("ws.ext.dirs") != null;
    }

    private static Object lookupHome( Hashtable environment, String jndiName, Class narrowTo ) throws NamingException {
        // Obtain initial context
        InitialContext initialContext = new InitialContext( environment );
        try {
            Object objRef = initialContext.lookup( jndiName );

            // Only narrow if necessary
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
     * Shared by getLocalHome and localHome; a failed lookup leaves it null, so the next call looks
     * up again.
     */
    private static RelationshipLocalHome cachedLocalHome = null;
}
