package com.jalvinex.sf.server.apps.sfmain.user;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * The utility class for {@link PasswordHistoryLocal}.
 *
 */
public class PasswordHistoryUtil {

    /**
     * The cached local home reference.
     */
    private static PasswordHistoryLocalHome cachedLocalHome = null;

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
        // A null environment gives the default initial context. The context is closed whether or
        // not the lookup succeeds.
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
    public static PasswordHistoryLocalHome getLocalHome() throws NamingException {
        // Uses the same cache as localHome, so the first successful lookup by either method is
        // reused by both. Failures propagate as a checked NamingException.
        if (cachedLocalHome == null) {
            cachedLocalHome = (PasswordHistoryLocalHome) lookupHome(null, PasswordHistoryLocalHome.JNDI_NAME,
                    PasswordHistoryLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Returns the home from the JNDI, casting if needed.
     *
     * @return The home from the JNDI, casting if needed.
     */
    public static PasswordHistoryLocalHome localHome() {
        // Naming failures become an unchecked SfSystemException here. The cache is only set on
        // success, so a failed call is retried next time.
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // Under WebSphere, "local:ejb/" is prepended to the same JNDI name.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (PasswordHistoryLocalHome) initialContext.lookup("local:ejb/"
                                + PasswordHistoryLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (PasswordHistoryLocalHome) initialContext.lookup(
                                PasswordHistoryLocalHome.JNDI_NAME);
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
     * Only the presence of ws.ext.dirs is checked, not its value.
     */
    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }

}
