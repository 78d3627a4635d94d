/*
 * Finds the FieldHelper session bean's local home through JNDI and keeps it in one static field
 * that getLocalHome and localHome share. getLocalHome looks up JNDI_NAME through lookupHome and
 * lets NamingException reach the caller. localHome adds the "local:ejb/" prefix when the
 * ws.ext.dirs system property is set, and it wraps NamingException in SfSystemException. Whichever
 * method runs first fills the cache, and later calls to either method return that object without
 * another lookup.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Helper utility class to create / find the FieldHelper EJBs.
 */
public class FieldHelperUtil {

    /**
     * This stays null until a lookup succeeds. A lookup that throws leaves it null, so the next
     * call tries again.
     */
    private static FieldHelperLocalHome cachedLocalHome = null;

    private static Object lookupHome(final Hashtable environment, final String jndiName,
            final Class narrowTo) throws NamingException {
        // getLocalHome passes a null environment, so the context uses its default settings.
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
            // The finally block closes the context on both the success path and the exception
            // path.
            initialContext.close();
        }
    }

    /**
     * Returns the local home interface for FieldHelper.
     */
    public static FieldHelperLocalHome getLocalHome()
            throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (FieldHelperLocalHome) lookupHome(null,
                    FieldHelperLocalHome.JNDI_NAME, FieldHelperLocalHome.class);
        }

        return cachedLocalHome;
    }

    /**
     * Returns the local home interface for FieldHelper.
     */
    public static FieldHelperLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                final InitialContext initialContext = new InitialContext();
                try {
                    // Under WebSphere the full JNDI_NAME is looked up inside the local:ejb/
                    // namespace; in any other environment it is looked up as it stands.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (FieldHelperLocalHome) initialContext
                                .lookup("local:ejb/" + FieldHelperLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (FieldHelperLocalHome) initialContext
                                .lookup(FieldHelperLocalHome.JNDI_NAME);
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
     * Check to see if we are running inside a WebSphere environment.
     *
     * @return true if we are running inside WebSphere.
     */
    private static boolean runningInWebSphere() {
        // Only whether the property is present matters; its value is never read.
        return System.getProperty("ws.ext.dirs") != null;
    }

}
