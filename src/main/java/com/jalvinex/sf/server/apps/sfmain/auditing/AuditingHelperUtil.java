package com.jalvinex.sf.server.apps.sfmain.auditing;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Helper class for obtaining Home references to AuditingHelper  session beans.
 *
 */
public class AuditingHelperUtil {
    /**
     * The home is cached after the first successful lookup and shared by getLocalHome and
     * localHome, so later calls skip JNDI.
     */
    private static AuditingHelperLocalHome cachedLocalHome = null;

    /**
     * Looks up the EJB home in the context given by the passed
     * properties.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        // The context is closed in the finally block whether or not the lookup succeeds.
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);

            // only narrow if necessary
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            }
            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            initialContext.close();
        }
    }

    /**
     * Gets the helper session EJB local Home object by looking up its JNDI name.
     *
     */
    public static com.jalvinex.sf.server.apps.sfmain.auditing.AuditingHelperLocalHome getLocalHome() throws NamingException {
        // A NamingException propagates to the caller here, unlike localHome, which wraps it.
        if (cachedLocalHome == null) {
            cachedLocalHome = (com.jalvinex.sf.server.apps.sfmain.auditing.AuditingHelperLocalHome) lookupHome(null,
                    com.jalvinex.sf.server.apps.sfmain.auditing.AuditingHelperLocalHome.JNDI_NAME,
                    com.jalvinex.sf.server.apps.sfmain.auditing.AuditingHelperLocalHome.class);

        }
        return cachedLocalHome;
    }

    /**
     * Gets a helper session EJB Home object for performing local method calls.
     *
     */
    public static com.jalvinex.sf.server.apps.sfmain.auditing.AuditingHelperLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // WebSphere resolves the local home only through the "local:ejb/" prefix on
                    // the JNDI name.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (com.jalvinex.sf.server.apps.sfmain.auditing.AuditingHelperLocalHome) initialContext.lookup(
                                "local:ejb/" + com.jalvinex.sf.server.apps.sfmain.auditing.AuditingHelperLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (com.jalvinex.sf.server.apps.sfmain.auditing.AuditingHelperLocalHome) initialContext.lookup(
                                com.jalvinex.sf.server.apps.sfmain.auditing.AuditingHelperLocalHome.JNDI_NAME);
                    }
                } finally {
                    initialContext.close();
                }
            } catch (NamingException e) {
                // Lookup failures are rethrown as the unchecked SfSystemException, and nothing is
                // cached.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    /*
     * WebSphere needs a different JNDI name prefix for the local home lookup.
     * @return boolean True if running under websphere (the ws.ext.dirs property is set), false otherwise
     */
    private static boolean runningInWebSphere() {
        // WebSphere is detected only by the presence of the ws.ext.dirs system property.
        return System.getProperty("ws.ext.dirs") != null;
    }

}
