/*
 * Finds the local home of the artifact helper bean through JNDI and caches it. getLocalHome uses
 * the application JNDI name and passes NamingException on to its caller. localHome picks a name
 * prefix when running on WebSphere and wraps failures in SfSystemException. Both methods share the
 * static cachedLocalHome, so whichever lookup succeeds first serves every later call to either
 * one.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class ArtifactHelperUtil {

    /**
     * Stays null until a lookup succeeds; a failed lookup leaves it null, so the next call tries
     * again.
     */
    private static ArtifactHelperLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName,
                                     Class narrowTo) throws NamingException {
        // The null environment passed by getLocalHome gives a default initial context. The finally
        // block closes the context whether the lookup returns or throws.
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef =
                    initialContext.lookup(jndiName);
            // return the looked up object as is unless the type check asks for narrowing
            if (!narrowTo.isInstance(Remote.class)) {
                // For getLocalHome, narrowTo is ArtifactHelperLocalHome.class and the argument is
                // the Class object Remote.class, which is not an instance of that interface. The
                // reference is therefore returned without narrowing.
                return objRef;
            }
            else {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        }
        finally {
            initialContext.close();
        }
    }

    public static ArtifactHelperLocalHome getLocalHome()
            throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome =
                    (ArtifactHelperLocalHome)lookupHome(null, ArtifactHelperLocalHome.JNDI_NAME,
                    com.jalvinex.sf.server.apps.tracker.ArtifactHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static ArtifactHelperLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // When the ws.ext.dirs system property is set, the name is prefixed with
                    // local:ejb/; otherwise the plain application JNDI name is used.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (ArtifactHelperLocalHome)initialContext.lookup(
                                "local:ejb/" + ArtifactHelperLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (ArtifactHelperLocalHome)initialContext.lookup(
                                ArtifactHelperLocalHome.JNDI_NAME);
                    }
                }
                finally {
                    initialContext.close();
                }
            }
            catch (NamingException e) {
                // NamingException is wrapped so that callers of localHome, unlike callers of
                // getLocalHome, need no checked-exception handling.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        return (System.getProperty("ws.ext.dirs") != null);
    }
}
