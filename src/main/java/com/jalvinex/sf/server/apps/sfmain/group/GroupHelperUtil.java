package com.jalvinex.sf.server.apps.sfmain.group;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Helper class to get a reference to the GroupHelper local home instance
 * based on the type of JNDI lookup desired.
 *
 */
public class GroupHelperUtil {

    /**
     * One cached home shared by getLocalHome and localHome, so whichever runs first fills it for
     * both.
     */
    private static GroupHelperLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName,
                                     Class narrowTo) throws NamingException {
        // A null environment gives the default initial context.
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
            // Closing the context in finally releases it even when the lookup throws; a home
            // already looked up stays usable.
            initialContext.close();
        }
    }

    /**
     * Get the home interface for local access to the GroupHelper bean.
     */
    public static GroupHelperLocalHome getLocalHome() throws NamingException {
        // Only the first call performs a JNDI lookup; later calls return the cached home.
        if (cachedLocalHome == null) {
            cachedLocalHome = (GroupHelperLocalHome)
                    lookupHome(null,
                            GroupHelperLocalHome.JNDI_NAME,
                            GroupHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Get the home interface for local access to the GroupHelper bean.
     */
    public static GroupHelperLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        // Under WebSphere, detected by the ws.ext.dirs system property, the name
                        // is prefixed with "local:ejb/".
                        String jndiName = "local:ejb/"
                                + GroupHelperLocalHome.JNDI_NAME;
                        cachedLocalHome = (GroupHelperLocalHome)
                                initialContext.lookup(jndiName);
                    } else {
                        cachedLocalHome = (GroupHelperLocalHome)
                                initialContext.lookup(GroupHelperLocalHome.JNDI_NAME);
                    }
                } finally {
                    initialContext.close();
                }
            } catch (NamingException e) {
                // Wrapped as unchecked so callers need no throws clause; the cache stays null, so
                // the next call looks up again.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }


    /**
     * Check if this is running in WebSphere.
     *
     * @return true if running in WebSphere, false otherwise.
     */
    private static boolean runningInWebSphere() {
        // Has the ws.ext.dirs been set?
        return (System.getProperty("ws.ext.dirs") != null);
    }
}
