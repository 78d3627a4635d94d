package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Convenience class for retrieving the local home for ArtifactCounts.
 */
public class ArtifactCountsUtil {

    private static Object lookupHome(
            Hashtable environment,
            String jndiName,
            Class narrowTo) throws NamingException {
        InitialContext initialContext = new InitialContext(
                environment);

        try {
            Object objRef = initialContext.lookup(jndiName);

            //	Only narrow if necessary
            if (narrowTo.isInstance(Remote.class)) {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            } else {
                return objRef;
            }
        } finally {
            // The context is closed in finally, so it is released even when the lookup throws.
            initialContext.close();
        }
    }

    /**
     * This is filled lazily by getLocalHome or localHome and shared by both, so whichever lookup
     * succeeds first decides what both return afterwards.
     */
    private static ArtifactCountsLocalHome cachedLocalHome = null;

    /**
     * Looks up and caches the local home.
     *
     * @return home local interface for ArtifactCountsLocal
     * @throws NamingException for problems finding the bean
     */
    public static ArtifactCountsLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (ArtifactCountsLocalHome) lookupHome(
                    null,
                    ArtifactCountsLocalHome.JNDI_NAME,
                    ArtifactCountsLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Looks up and caches the local home, using the WebSphere local prefix when running there.
     *
     * @return home local interface for ArtifactCountsLocal
     * @throws SfSystemException for problems finding the bean
     */
    public static ArtifactCountsLocalHome localHome() {

        // The home is looked up once, and later calls return it without touching JNDI. A
        // NamingException leaves the cache null, so the next call tries again; the exception is
        // rethrown as SfSystemException.
        if (cachedLocalHome == null) {
            try {
                InitialContext ic = new InitialContext();
                try {
                    // WebSphere resolves the name under the "local:ejb/" prefix, while other
                    // servers take JNDI_NAME as it stands.
                    if (runningInWebSphere()) { // WebSphere server
                        cachedLocalHome =
                                (ArtifactCountsLocalHome)
                                ic.lookup(
                                        "local:ejb/" + ArtifactCountsLocalHome.JNDI_NAME);
                    } else { // any other server
                        cachedLocalHome =
                                (ArtifactCountsLocalHome)
                                ic.lookup(ArtifactCountsLocalHome.JNDI_NAME);
                    }
                } finally {
                    ic.close();
                }
            } catch (NamingException ex) {
                throw new SfSystemException(ex);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        // WebSphere is detected only by whether the ws.ext.dirs system property is set.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
