package com.jalvinex.sf.server.apps.sfmain.auditing;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utilities for obtaining the local home interface for the audit entry enterprise bean.
 */
public class AuditEntryUtil {

    /**
     * Shared by getLocalHome and localHome. It stays null until a lookup succeeds, so a failed
     * lookup is retried on the next call.
     */
    private static AuditEntryLocalHome cachedLocalHome = null;

    /**
     * Provide access to the javax.naming.InitialContext.lookup() and narrow() methods.
     * @param environment as specified in the JNDI API.
     * @param jndiName as specified in the JNDI API.
     * @param narrowTo the type the result is to be narrowed to.
     * @return the narrowed object obtained.
     * @throws NamingException if this operation fails.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        // A null environment gives the default initial context.
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);

            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            } else {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        } finally {
            // Closed even when the lookup throws.
            initialContext.close();
        }
    }

    /**
     * Returns the local home of the audit entry EJB.
     * @return the local home of the audit entry EJB.
     * @throws NamingException if this operation fails.
     */
    public static AuditEntryLocalHome getLocalHome() throws NamingException {
        // Uses JNDI_NAME without the WebSphere prefix that localHome adds.
        if (cachedLocalHome == null) {
            cachedLocalHome = (AuditEntryLocalHome)lookupHome(null,
                    AuditEntryLocalHome.JNDI_NAME,
                    AuditEntryLocalHome.class);
        }

        return cachedLocalHome;
    }

    /**
     * Returns the local home of the audit entry EJB.
     * @return the local home of the audit entry EJB.
     */
    public static AuditEntryLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // Only the name differs: "local:ejb/" + JNDI_NAME under WebSphere, and plain
                    // JNDI_NAME elsewhere.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (AuditEntryLocalHome) initialContext.lookup("local:ejb/" + AuditEntryLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (AuditEntryLocalHome) initialContext.lookup(AuditEntryLocalHome.JNDI_NAME);
                    }
                } finally {
                    initialContext.close();
                }
            } catch (NamingException e) {
                // Rethrown unchecked, so callers need no throws clause. The cache stays null, so
                // the next call looks up again.
                throw new SfSystemException(e);
            }
        }

        return cachedLocalHome;
    }

    /**
     * Checks whether we're running in WebSphere.
     *
     * @return True if we're running in WebSphere
     */
    private static boolean runningInWebSphere() {
        // Only the presence of the ws.ext.dirs system property is tested; its value is ignored.
        return (System.getProperty("ws.ext.dirs") != null);
    }

}
