/*
 * Finds and caches the local home of the frs statistic entity bean through JNDI; the helper bean
 * calls localHome each time it creates or finds a statistic. getLocalHome and localHome both fill
 * and read the one static cachedLocalHome, so after the first successful lookup no further JNDI
 * access happens. getLocalHome builds its context from a null environment and lets NamingException
 * reach the caller. localHome wraps the failure in SfSystemException and, when the ws.ext.dirs
 * system property is set, prefixes the JNDI name with local:ejb/.
 */
package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * FrsStatisticUtil - the utility class for the FrsStatisticLocal
 *
 */
public class FrsStatisticUtil {

    /**
     * Null until a lookup succeeds, so a failing lookup is attempted again on every later call
     * instead of being cached.
     */
    private static FrsStatisticLocalHome cachedLocalHome = null;

    private static Object lookupHome( Hashtable environment, String jndiName, Class narrowTo ) throws NamingException {
        // Obtain the default initial JNDI context using the passed environment
        // properties.
        InitialContext initialContext = new InitialContext( environment );
        try {
            Object objRef = initialContext.lookup( jndiName );

            // only narrow if necessary
            if ( !narrowTo.isInstance( Remote.class ) ) {
                return objRef;
            }
            else {
                return PortableRemoteObject.narrow( objRef, narrowTo );
            }
        }
        finally {
            initialContext.close();
        }
    }

    /**
     * Return the local home for this manager.
     *
     * @throws NamingException on JNDI lookup failure.
     */
    public static FrsStatisticLocalHome getLocalHome() throws NamingException {
        if ( cachedLocalHome == null ) {
            cachedLocalHome = (FrsStatisticLocalHome) lookupHome( null, FrsStatisticLocalHome.JNDI_NAME,
                    FrsStatisticLocalHome.class );
        }
        return cachedLocalHome;
    }

    /**
     * Return the local home for this manager.
     *
     * @throws SfSystemException on JNDI lookup failure.
     */
    public static FrsStatisticLocalHome localHome() {
        // Once the home is cached, each call costs only this field read. Until then, every call
        // builds and closes a fresh InitialContext.
        if ( cachedLocalHome == null ) {
            try {
                InitialContext ejbInitialConext = new InitialContext();
                try {
                    if ( runningInWebSphere() ) {
                        cachedLocalHome = (FrsStatisticLocalHome) ejbInitialConext
                                .lookup( "local:ejb/" + FrsStatisticLocalHome.JNDI_NAME );
                    }
                    else {
                        cachedLocalHome = (FrsStatisticLocalHome) ejbInitialConext
                                .lookup( FrsStatisticLocalHome.JNDI_NAME );
                    }
                }
                finally {
                    ejbInitialConext.close();
                }
            }
            catch ( NamingException e ) {
                throw new SfSystemException( e );
            }
        }
        return cachedLocalHome;
    }

    /**
     * Detection rests only on whether ws.ext.dirs is present; its value is ignored.
     */
    private static boolean runningInWebSphere() {
        return System.getProperty( "ws.ext.dirs" ) != null;
    }
}
