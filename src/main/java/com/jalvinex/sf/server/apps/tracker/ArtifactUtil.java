/*
 * Obtains the local home for Artifact from JNDI once and hands out the cached instance afterwards.
 * getLocalHome uses lookupHome and lets a NamingException escape. localHome builds its own
 * context, checks the ws.ext.dirs system property to choose between the prefixed and the plain
 * name, and rethrows naming failures as SfSystemException. The two methods share one static cache.
 */
package com.jalvinex.sf.server.apps.tracker;
import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Helper class for getting the home interface for Artifact
 */
public class ArtifactUtil {

    /**
     * Shared by both public lookups; it remains null after any failed lookup.
     */
    private static ArtifactLocalHome cachedLocalHome = null;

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
            // Ensures the context is closed even when lookup fails.
            initialContext.close();
        }
    }

    public static ArtifactLocalHome getLocalHome()
            throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (ArtifactLocalHome) lookupHome(null,
                    "java:app/saturn/Artifact!com.jalvinex.sf.server.apps.tracker.ArtifactLocalHome",
                    ArtifactLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static ArtifactLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // True exactly when the ws.ext.dirs system property is present, which adds the
                    // "local:ejb/" prefix to the name.
                    if (runningInWebSphere()){
                        cachedLocalHome = (ArtifactLocalHome) initialContext.lookup("local:ejb/java:app/saturn/Artifact!com.jalvinex.sf.server.apps.tracker.ArtifactLocalHome");
                    }else{
                        cachedLocalHome = (ArtifactLocalHome) initialContext.lookup("java:app/saturn/Artifact!com.jalvinex.sf.server.apps.tracker.ArtifactLocalHome");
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
