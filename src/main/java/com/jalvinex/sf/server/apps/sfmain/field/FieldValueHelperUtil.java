/*
 * Finds the local home of the FieldValueHelper session bean through JNDI and keeps it in a static
 * field, so the lookup runs only until one succeeds. getLocalHome lets NamingException propagate,
 * while localHome wraps it in the unchecked SfSystemException and picks its JNDI name by whether
 * the JVM looks like WebSphere. Both methods fill the same cache, so whichever succeeds first
 * supplies the instance the other returns.
 */
package com.jalvinex.sf.server.apps.sfmain.field;
import com.jalvinex.sf.common.SfSystemException;

/**
 * Utility class for Enterprise Bean: FieldValueHelper
 */
public class FieldValueHelperUtil {
    /**
     * Shared by getLocalHome and localHome; it stays null after a failed lookup, so the next call
     * tries again.
     */
    private static FieldValueHelperLocalHome cachedLocalHome = null;


    private static Object lookupHome(java.util.Hashtable environment, String jndiName, Class narrowTo) throws javax.naming.NamingException {
        // obtain initial context
        javax.naming.InitialContext initialContext = new javax.naming.InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            // only narrow if necessary
            if (narrowTo.isInstance(java.rmi.Remote.class))
                return javax.rmi.PortableRemoteObject.narrow(objRef, narrowTo);
            else
                return objRef;
        } finally {
            // Closed in finally so the context is released even when the lookup throws.
            initialContext.close();
        }
    }


    /**
     * Obtain local home interface from service locator.
     */
    public static FieldValueHelperLocalHome getLocalHome() throws javax.naming.NamingException {
        // The null environment makes InitialContext use the default JNDI configuration.
        if (cachedLocalHome == null) {
            cachedLocalHome =
                (FieldValueHelperLocalHome) lookupHome(null,
                    FieldValueHelperLocalHome.JNDI_NAME, FieldValueHelperLocalHome.class);
        }
        return cachedLocalHome;
    }


    /**
     * Exception-free method to obtain local home interface from service locator.
     */
    public static FieldValueHelperLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                javax.naming.InitialContext initialContext = new javax.naming.InitialContext();
                try {
                    // Only the presence of the system property decides between the WebSphere local
                    // prefix and the plain java:app name.
                    if (runningInWebSphere()) {
                        cachedLocalHome =
                            (FieldValueHelperLocalHome) initialContext.lookup(
                                "local:ejb/" + FieldValueHelperLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome =
                            (FieldValueHelperLocalHome) initialContext.lookup(
                                "java:app/saturn/FieldValueHelper!com.jalvinex.sf.server.apps.sfmain.field.FieldValueHelperLocalHome");

                    }
                } finally {
                    initialContext.close();
                }
            } catch (javax.naming.NamingException e) {
                throw new com.jalvinex.sf.common.SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    /**
     * Any value of ws.ext.dirs, even an empty one, counts as running in WebSphere.
     */
    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }
}
