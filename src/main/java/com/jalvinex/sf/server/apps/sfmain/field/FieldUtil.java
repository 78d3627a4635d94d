/*
 * Finds the field entity's local home FieldLocalHome through JNDI and caches it. getLocalHome and
 * localHome both read and fill one static field. The first method lets NamingException through.
 * The second turns it into SfSystemException and uses the local:ejb/ prefix when the ws.ext.dirs
 * system property is set.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class FieldUtil {

    /**
     * Both accessors share this field. It stays null after a failed lookup, so each later call
     * retries until one lookup succeeds.
     */
    private static FieldLocalHome cachedLocalHome = null;

    private static Object lookupHome(final Hashtable environment, final String jndiName,
            final Class narrowTo) throws NamingException {
        final InitialContext initialContext = new InitialContext(environment);
        try {
            final Object objRef = initialContext.lookup(jndiName);
            // only narrow if necessary
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            } else {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        } finally {
            // The context is closed whether the lookup returns or throws.
            initialContext.close();
        }
    }

    public static FieldLocalHome getLocalHome()
            throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (FieldLocalHome) lookupHome(null,
                    FieldLocalHome.JNDI_NAME, FieldLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static FieldLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                // This is a plain default context, while getLocalHome passes a null environment
                // through lookupHome.
                final InitialContext initialContext = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        cachedLocalHome = (FieldLocalHome) initialContext
                                .lookup("local:ejb/" + FieldLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (FieldLocalHome) initialContext
                                .lookup(FieldLocalHome.JNDI_NAME);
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
        // Only the presence of the property decides the result; its value is ignored.
        return System.getProperty("ws.ext.dirs") != null;
    }

}
