/*
 * Finds the local home of the PluggableComponent bean through JNDI and caches it in one static
 * field shared by both public lookup methods. getLocalHome resolves the java:app name and passes
 * NamingException to the caller. localHome chooses between a local:ejb/-prefixed name and the
 * plain name by a system property, and wraps failures in SfSystemException. Whichever method
 * succeeds first fills the cache, and later calls to either return that same object without
 * another lookup.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class PluggableComponentUtil {
    /**
     * Stays null until a lookup succeeds; a failed lookup leaves it null, so the next call tries
     * again.
     */
    private static PluggableComponentLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName,
                                     @SuppressWarnings("rawtypes") Class narrowTo) throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            if(!narrowTo.isInstance(Remote.class)) {
                return objRef;
            }

            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            // Runs after either a return or a thrown NamingException, so each call releases its
            // context.
            initialContext.close();
        }
    }

    public static PluggableComponentLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {

            cachedLocalHome = (PluggableComponentLocalHome)
					lookupHome(null, "java:app/saturn/PluggableComponent!com.jalvinex.sf.server.apps.pluggable.PluggableComponentLocalHome", PluggableComponentLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static PluggableComponentLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    if(runningInWebSphere()) {
						cachedLocalHome = (PluggableComponentLocalHome) initialContext.lookup(
								"local:ejb/java:app/saturn/PluggableComponent!com.jalvinex.sf.server.apps.pluggable.PluggableComponentLocalHome");
					} else {
						cachedLocalHome = (PluggableComponentLocalHome) initialContext.lookup(
								"java:app/saturn/PluggableComponent!com.jalvinex.sf.server.apps.pluggable.PluggableComponentLocalHome");
					}
                } finally {
                    initialContext.close();
                }
            } catch (NamingException e) {
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

	private static boolean runningInWebSphere() {
		return System.getProperty("ws.ext.dirs") != null;
	}
}
