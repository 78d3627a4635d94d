/*
 * Finds the StoredMessageLocalHome through JNDI and keeps it in a static field, so later calls
 * skip the naming lookup. Both accessors share that field, so whichever runs first fills it.
 * getLocalHome lets NamingException reach the caller. localHome chooses the name by platform and
 * wraps a naming failure in the unchecked SfSystemException.
 */
package com.jalvinex.sf.server.apps.sfmain.storedmessage;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class to provide access to the implementation of {@link StoredMessageLocal}.
 */
public class StoredMessageUtil {

    /**
     * Stays null until a lookup stores a home, so a lookup that throws is simply tried again on
     * the next call.
     */
    private static StoredMessageLocalHome cachedLocalHome = null;

    /**
     * Opens a context with the given environment, where null means the default one. The finally
     * block closes that context whether the lookup returns or throws.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            // only narrow if this is remote
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            }
            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            initialContext.close();
        }
    }

    public static StoredMessageLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (StoredMessageLocalHome)
                    lookupHome(null, StoredMessageLocalHome.JNDI_NAME, StoredMessageLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static StoredMessageLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // A set ws.ext.dirs system property is taken as the sign of WebSphere. There
                    // the name gets the local:ejb/ prefix; elsewhere it is used as is.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (StoredMessageLocalHome)
                                initialContext.lookup("local:ejb/" + StoredMessageLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (StoredMessageLocalHome)
                                initialContext.lookup(StoredMessageLocalHome.JNDI_NAME);
                    }
                } finally {
                    initialContext.close();
                }
            } catch (NamingException e) {
                // Wrapping the NamingException lets localHome declare no checked exception, unlike
                // getLocalHome.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }
}
