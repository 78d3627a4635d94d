/*
 * Finds the local home of the external system helper bean through JNDI and keeps it in a static
 * cache so that callers can create helper instances. Both public lookup methods fill the same
 * cache, so whichever runs first does the only lookup and later calls return the cached home.
 */
package com.jalvinex.sf.server.apps.sfmain.integration;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Helper class for obtaining local reference to the <code>ExternalSystemHelper</code> EJB.
 *
 */
public class ExternalSystemHelperUtil {


    /**
     * Null until the first successful lookup, and never reset in this class.
     */
    private static ExternalSystemHelperLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        // A null environment makes a context from the default JNDI settings.
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);

            // only narrow if necessary
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            } else {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        } finally {
            // Closed in finally, so the context is released whether the lookup succeeds or throws.
            initialContext.close();
        }
    }

    public static ExternalSystemHelperLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (ExternalSystemHelperLocalHome)
                lookupHome(null,
                        ExternalSystemHelperLocalHome.JNDI_NAME,
                        ExternalSystemHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Unlike getLocalHome, wraps NamingException in the unchecked SfSystemException, so callers
     * need no naming catch.
     */
    public static ExternalSystemHelperLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // Under WebSphere the JNDI name is prefixed with local:ejb/; elsewhere it is
                    // used as is.
                    if (runningInWebSphere()) {
                        Object objRef = initialContext.lookup("local:ejb/" + ExternalSystemHelperLocalHome.JNDI_NAME);
                        cachedLocalHome = (ExternalSystemHelperLocalHome) objRef;
                    } else {
                        cachedLocalHome =
                                (ExternalSystemHelperLocalHome)
                                initialContext.lookup(ExternalSystemHelperLocalHome.JNDI_NAME);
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

    /**
     * Only checks that the ws.ext.dirs system property is set, whatever its value.
     */
    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }

}
