/*
 * Finds the tracker helper's local home through JNDI and keeps it in one static field that both
 * public lookups share. Once a lookup succeeds, later calls return the cached home. getLocalHome
 * passes NamingException on to its caller. localHome wraps that exception as SfSystemException,
 * and under WebSphere it adds the local:ejb/ prefix to the name.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for getting and caching a reference to the {@link TrackerHelperLocalHome}.
 */
public class TrackerHelperUtil {
    private static TrackerHelperLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        InitialContext ic = new InitialContext(environment);
        try {
            Object objRef = ic.lookup(jndiName);
            // only narrow if necessary
            if (!Remote.class.isAssignableFrom(narrowTo)) {
                // A non-Remote type such as a local home is returned exactly as the lookup gave
                // it.
                return objRef;
            } else {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        } finally {
            // Closing in finally releases the context whether the lookup succeeds or throws.
            ic.close();
        }
    }

    /**
     *	Returns a (cached) local home interface for TrackerHelperEJB
     */
    public static TrackerHelperLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            // A null environment gives InitialContext its default settings.
            cachedLocalHome = (TrackerHelperLocalHome) lookupHome(null,
            		TrackerHelperLocalHome.JNDI_NAME, TrackerHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static TrackerHelperLocalHome localHome() {
        if (cachedLocalHome == null) {
            InitialContext ic;
            try {
                ic = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        // Under WebSphere the same JNDI name is looked up with a local:ejb/
                        // prefix.
                        cachedLocalHome = (TrackerHelperLocalHome) ic.lookup("local:ejb/"+ TrackerHelperLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (TrackerHelperLocalHome) ic.lookup(TrackerHelperLocalHome.JNDI_NAME);
                    }
                } finally {
                    ic.close();
                }
            } catch (NamingException e) {
            	// The exception is wrapped unchecked, so callers such as TrackerEventHandler need
            	// no NamingException handling.
            	throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }
}
