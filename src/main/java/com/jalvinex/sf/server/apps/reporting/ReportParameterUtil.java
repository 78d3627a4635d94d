package com.jalvinex.sf.server.apps.reporting;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Companion utility for the ReportParameterLocal entity bean.
 */
public class ReportParameterUtil {
    /**
     * The local home so that we don't do a force lookup each time.
     */
    private static ReportParameterLocalHome cachedLocalHome = null;

    /**
     * Looks up a home object by JNDI name.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        // Obtain initial context
        InitialContext initialContext = new InitialContext(environment);
        // The context is closed in the finally block whether the lookup succeeds or throws.
        try {
            Object objRef = initialContext.lookup(jndiName);

            // Only narrow if necessary
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            }
            return PortableRemoteObject.narrow(objRef, narrowTo);
        }
        finally {
            initialContext.close();
        }
    }

    /**
     * Static method to get the ReportParameterLocalHome object.
     */
    public static ReportParameterLocalHome getLocalHome() throws NamingException {
        // After the first lookup the home is cached in a static field that localHome() shares. A
        // failed lookup leaves the field null, so the next call tries again.
        if (cachedLocalHome == null) {
            // A null environment makes InitialContext use the default naming environment.
            cachedLocalHome = (ReportParameterLocalHome) lookupHome(null,
                    ReportParameterLocalHome.JNDI_NAME,
                    ReportParameterLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Special instantiation.
     */
    public static ReportParameterLocalHome localHome() {
        // Unlike getLocalHome, this method wraps naming failures in an unchecked
        // SfSystemException.
        if (cachedLocalHome == null) {
            try {
                // Obtain initial context
                InitialContext initialContext = new InitialContext();
                try {
                    // Under WebSphere the global name is prefixed with "local:ejb/". Detection
                    // depends only on whether the ws.ext.dirs system property is set.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (ReportParameterLocalHome) initialContext.lookup("local:ejb/" + ReportParameterLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (ReportParameterLocalHome) initialContext.lookup(ReportParameterLocalHome.JNDI_NAME);
                    }
                }
                finally {
                    // The context is closed before returning; only the home that was looked up is
                    // kept.
                    initialContext.close();
                }
            } catch (NamingException e) {
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    /**
     * Return true if running in WebSphere.  It looks for a System property that
     * WebSphere sets.
     *
     * @return True if WebSphere, otherwise false.
     */
    private static boolean runningInWebSphere() {
        // Get system service extensions
        String extensions = System.getProperty("ws.ext.dirs");

        // If extensions not null, must be Websphere
        return (extensions != null);
    }
}
