/*
 * Resolves the local home of ArtifactRankHelper through JNDI and caches it for the life of the
 * class. getLocalHome looks up the plain application name with a null environment, which gives the
 * default context settings. localHome chooses between two names by a system property test and
 * turns naming failures into SfSystemException. Both methods share cachedLocalHome, so after the
 * first success neither touches JNDI again.
 */
package com.jalvinex.sf.server.apps.tracker;
import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Helper class for getting the home interface for ArtifactRankHelper
 */
public class ArtifactRankHelperUtil {

    /**
     * Null until a lookup succeeds; a thrown lookup or a failed cast leaves it unset so the next
     * call retries.
     */
    private static ArtifactRankHelperLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName,
                                     Class narrowTo) throws NamingException {
        // Obtain initial context
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);

            // Only narrow if necessary
            if (narrowTo.isInstance(Remote.class)) {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            } else {
                return objRef;
            }
        } finally {
            // Closing in finally releases the context whether the lookup returned or threw.
            initialContext.close();
        }
    }

    public static ArtifactRankHelperLocalHome getLocalHome()
            throws NamingException {
        if (cachedLocalHome == null) {
            // The cast throws ClassCastException if the name is bound to an object of another
            // type.
            cachedLocalHome = (ArtifactRankHelperLocalHome) lookupHome(null,
                    "java:app/saturn/ArtifactRankHelper!com.jalvinex.sf.server.apps.tracker.ArtifactRankHelperLocalHome",
                    ArtifactRankHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static ArtifactRankHelperLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // Selects the "local:ejb/" form of the name when the ws.ext.dirs property
                    // exists.
                    if (runningInWebSphere()){
                        cachedLocalHome = (ArtifactRankHelperLocalHome) initialContext.lookup("local:ejb/java:app/saturn/ArtifactRankHelper!com.jalvinex.sf.server.apps.tracker.ArtifactRankHelperLocalHome");
                    }else{
                        cachedLocalHome = (ArtifactRankHelperLocalHome) initialContext.lookup("java:app/saturn/ArtifactRankHelper!com.jalvinex.sf.server.apps.tracker.ArtifactRankHelperLocalHome");
                    }
                } finally {
                    initialContext.close();
                }
            } catch (javax.naming.NamingException e) {
                throw new com.jalvinex.sf.common.SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }
}
