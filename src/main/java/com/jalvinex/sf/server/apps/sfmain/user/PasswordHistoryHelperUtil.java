package com.jalvinex.sf.server.apps.sfmain.user;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * The utility class for {@link PasswordHistoryHelperLocal}.
 *
 */
public class PasswordHistoryHelperUtil {

    /**
     * The cached local home reference.
     */
    private static PasswordHistoryHelperLocalHome cachedLocalHome = null;

    /**
     * Lookup home interface.
     *
     * @param environment The environment.
     * @param jndiName    The jndi name.
     * @param narrowTo    The class to narrow to.
     * @return The home.
     * @throws NamingException Naming exception.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, //NOPMD
                                     Class narrowTo) throws NamingException {
        // A null environment gives the default initial context. The context is closed even when
        // the lookup throws.
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            if (narrowTo.isInstance(Remote.class)) {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
            return objRef;
        } finally {
            initialContext.close();
        }
    }

    /**
     * Returns the local home.
     *
     * @return The local home.
     * @throws NamingException Wrapper around caught exception.
     */
    public static PasswordHistoryHelperLocalHome getLocalHome() throws NamingException {
        // Shares the cache with localHome, so whichever runs first fills it and the other returns
        // that reference. Here a lookup failure surfaces as a checked NamingException.
        if (cachedLocalHome == null) {
            cachedLocalHome = (PasswordHistoryHelperLocalHome) lookupHome(null, PasswordHistoryHelperLocalHome.JNDI_NAME,
                    PasswordHistoryHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Returns the home from the JNDI, casting if needed.
     *
     * @return The home from the JNDI, casting if needed.
     */
    public static PasswordHistoryHelperLocalHome localHome() {
        // Unlike getLocalHome, this wraps naming failures in an unchecked SfSystemException. A
        // failed lookup leaves the cache null, so the next call tries again.
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // Under WebSphere the same name is looked up with a "local:ejb/" prefix.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (PasswordHistoryHelperLocalHome) initialContext.lookup("local:ejb/"
                                + PasswordHistoryHelperLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (PasswordHistoryHelperLocalHome) initialContext.lookup(
                                PasswordHistoryHelperLocalHome.JNDI_NAME);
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
     * Any value of the ws.ext.dirs system property, even an empty one, counts as running in
     * WebSphere.
     */
    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }

}
