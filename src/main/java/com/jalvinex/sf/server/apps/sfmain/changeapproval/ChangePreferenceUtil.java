/*
 * Looks up the local home for preference entities and caches it in one static field shared by
 * getLocalHome and localHome. After the first successful lookup, either method returns that
 * reference without another JNDI call. getLocalHome passes NamingException on to its caller.
 * localHome wraps it in the unchecked SfSystemException, and it prefixes the name when a WebSphere
 * system property is present.
 */
package com.jalvinex.sf.server.apps.sfmain.changeapproval;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Static helper class for getting references to the Home interface of ChangePreference.
 */
public class ChangePreferenceUtil {

    /**
     * Stays null until a lookup succeeds; a failed lookup leaves it null, so the next call tries
     * again.
     */
    private static ChangePreferenceLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);

            // only narrow if necessary
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            } else {
                return (PortableRemoteObject.narrow(objRef, narrowTo));
            }
        } finally {
            // Runs in finally, so the context is closed even when the lookup throws.
            initialContext.close();
        }
    }

    public static ChangePreferenceLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            // A null environment makes InitialContext use its default environment settings.
            cachedLocalHome = (ChangePreferenceLocalHome) lookupHome(null, ChangePreferenceLocalHome.JNDI_NAME,
                                                                     ChangePreferenceLocalHome.class);
        }

        return cachedLocalHome;
    }

    public static ChangePreferenceLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                          // Under WebSphere the lookup name is "local:ejb/" followed by the full
                          // JNDI_NAME.
                          cachedLocalHome = (ChangePreferenceLocalHome) initialContext.lookup("local:ejb/" + ChangePreferenceLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (ChangePreferenceLocalHome) initialContext.lookup(ChangePreferenceLocalHome.JNDI_NAME);
                    }
                } finally {
                    initialContext.close();
                }
            } catch (NamingException e) {
                // Wrapping lets callers use the home without declaring NamingException.
                throw new SfSystemException(e);
            }
        }

        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        // Only the presence of the property counts; any value, even an empty one, selects the
        // WebSphere name.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
