/*
 * Looks up the helper bean's local home by its global JNDI name and caches it in a static field.
 * Both public methods fill the same cache, so whichever runs first does the lookup and later calls
 * return the cached home. getLocalHome throws NamingException to its caller. localHome wraps
 * naming failures in SfSystemException and adds a "local:ejb/" prefix when running under
 * WebSphere.
 */
package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Looks up and caches the ArtifactStatisticHelper local home.
 *
 */
public class ArtifactStatisticHelperUtil {
    /**
     * Shared by getLocalHome and localHome. It stays null until a lookup succeeds.
     */
    private static ArtifactStatisticHelperLocalHome cachedLocalHome = null;

    /**
     * Each call opens its own InitialContext and closes it in the finally block, even when the
     * lookup throws.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
          throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            if (!narrowTo.isInstance(Remote.class)) {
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

    /**
     * A null environment makes InitialContext use its default settings.
     */
    public static ArtifactStatisticHelperLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (ArtifactStatisticHelperLocalHome)
                  lookupHome(null, ArtifactStatisticHelperLocalHome.JNDI_NAME,
                        ArtifactStatisticHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static ArtifactStatisticHelperLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // WebSphere is detected from the ws.ext.dirs system property.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (ArtifactStatisticHelperLocalHome)
                              initialContext.lookup("local:ejb/" + ArtifactStatisticHelperLocalHome.JNDI_NAME);
                    }
                    else {
                        cachedLocalHome = (ArtifactStatisticHelperLocalHome)
                              initialContext.lookup(ArtifactStatisticHelperLocalHome.JNDI_NAME);
                    }
                }
                finally {
                    initialContext.close();
                }
            }
            catch (NamingException e) {
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }


    private static boolean runningInWebSphere() {
        return (System.getProperty("ws.ext.dirs") != null);
    }
}
