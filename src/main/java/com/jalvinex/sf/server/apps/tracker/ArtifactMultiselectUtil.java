/*
 * Looks up the local home for ArtifactMultiselect through JNDI and keeps it in a static field, so
 * later calls skip the lookup. Both public lookups read and write the same cachedLocalHome, so
 * whichever succeeds first serves both from then on. getLocalHome passes a NamingException on to
 * its caller, while localHome wraps it in SfSystemException and picks its JNDI name through
 * runningInWebSphere.
 */
package com.jalvinex.sf.server.apps.tracker;
import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class ArtifactMultiselectUtil {

    /**
     * Stays null until a lookup succeeds; a failed lookup leaves it null, so the next call tries
     * again.
     */
    private static ArtifactMultiselectLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName,
                                     Class narrowTo) throws NamingException {
        // Obtain initial context
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);

            // Only narrow if necessary
            if (narrowTo.isInstance(Remote.class)) {
                // Reached only when the Class object Remote.class is itself an instance of
                // narrowTo; otherwise the bound object is returned as found.
                return PortableRemoteObject.narrow(objRef, narrowTo);
            } else {
                return objRef;
            }
        } finally {
            // Runs even when lookup throws, so the context is closed on every path.
            initialContext.close();
        }
    }

    public static ArtifactMultiselectLocalHome getLocalHome()
            throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (ArtifactMultiselectLocalHome) lookupHome(null,
                    "java:app/saturn/ArtifactMultiselect!com.jalvinex.sf.server.apps.tracker.ArtifactMultiselectLocalHome",
                    ArtifactMultiselectLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static ArtifactMultiselectLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // The name with the "local:ejb/" prefix is used only when the ws.ext.dirs
                    // system property is set.
                    if (runningInWebSphere()){
                        cachedLocalHome = (ArtifactMultiselectLocalHome) initialContext.lookup("local:ejb/java:app/saturn/ArtifactMultiselect!com.jalvinex.sf.server.apps.tracker.ArtifactMultiselectLocalHome");
                    }else{
                        cachedLocalHome = (ArtifactMultiselectLocalHome) initialContext.lookup("java:app/saturn/ArtifactMultiselect!com.jalvinex.sf.server.apps.tracker.ArtifactMultiselectLocalHome");
                    }
                } finally {
                    initialContext.close();
                }
            } catch (javax.naming.NamingException e) {
                // Wraps the checked naming failure, so callers of localHome need no throws clause.
                throw new com.jalvinex.sf.common.SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }
}
