/*
 * Finds and caches the local home of the statistic helper session bean through JNDI, so callers
 * such as the statistics job can create helper instances from it. getLocalHome and localHome both
 * fill and read the one static cachedLocalHome, so after the first successful lookup neither
 * touches JNDI again. getLocalHome passes a checked NamingException to its caller. localHome wraps
 * the failure in SfSystemException, and adds a local:ejb/ prefix to the JNDI name when the
 * ws.ext.dirs system property is set.
 */
package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for the <code>FrsStatisticHelper</code> stateless session bean.
 *
 */
public class FrsStatisticHelperUtil {

    /**
     * Shared by getLocalHome and localHome. It stays null until a lookup succeeds, so a failed
     * lookup is tried again on the next call rather than remembered.
     */
    private static FrsStatisticHelperLocalHome cachedLocalHome = null;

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
            // Closed in finally so the naming context is released even when the lookup throws.
            initialContext.close();
        }
    }

    /**
     * Return the local home for this helper.
     *
     * @throws javax.naming.NamingException
     */
    public static FrsStatisticHelperLocalHome getLocalHome() throws NamingException {
        if ( cachedLocalHome == null ) {
            cachedLocalHome = (FrsStatisticHelperLocalHome) lookupHome( null, FrsStatisticHelperLocalHome.JNDI_NAME,
                    FrsStatisticHelperLocalHome.class );
        }
        return cachedLocalHome;
    }

    public static FrsStatisticHelperLocalHome localHome() {
        if ( cachedLocalHome == null ) {
            try {
                InitialContext ejbInitialConext = new InitialContext();

                try {
                    if ( runningInWebSphere() ) {
                        cachedLocalHome = (FrsStatisticHelperLocalHome) ejbInitialConext
                                .lookup( "local:ejb/" + FrsStatisticHelperLocalHome.JNDI_NAME );
                    }
                    else {
                        cachedLocalHome = (FrsStatisticHelperLocalHome) ejbInitialConext
                                .lookup( FrsStatisticHelperLocalHome.JNDI_NAME );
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
     * True only when the ws.ext.dirs system property exists, whatever its value. localHome checks
     * it on every uncached lookup.
     */
    private static boolean runningInWebSphere() {
        return System.getProperty( "ws.ext.dirs" ) != null;
    }
}
