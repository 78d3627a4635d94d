package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Convenience class for retrieving the local home for ArtifactDependencyHelper.
 */
public class ArtifactDependencyHelperUtil {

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
    private static ArtifactDependencyHelperLocalHome cachedLocalHome = null;

    /**
     * Looks up and caches the local home.
     *
     * @return home local interface for ArtifactDependencyHelperLocal
     * @throws NamingException for problems finding the bean
     */
    public static ArtifactDependencyHelperLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (ArtifactDependencyHelperLocalHome) lookupHome(
                    null,
                    ArtifactDependencyHelperLocalHome.JNDI_NAME,
                    ArtifactDependencyHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Looks up and caches the local home, using the WebSphere local prefix when running there.
     *
     * @return home local interface for ArtifactDependencyHelperLocal
     * @throws SfSystemException for problems finding the bean
     */
    public static ArtifactDependencyHelperLocalHome localHome() {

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
                                (ArtifactDependencyHelperLocalHome)
                                ic.lookup(
                                        "local:ejb/" + ArtifactDependencyHelperLocalHome.JNDI_NAME);
                    } else { // any other server
                        cachedLocalHome =
                                (ArtifactDependencyHelperLocalHome)
                                ic.lookup(ArtifactDependencyHelperLocalHome.JNDI_NAME);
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
