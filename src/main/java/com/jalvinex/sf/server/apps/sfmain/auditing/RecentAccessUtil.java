package com.jalvinex.sf.server.apps.sfmain.auditing;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Util  and home interface look up over the relationship between a user and all the objects
 * accessed recently by the user.
 *
 */
public class RecentAccessUtil {
    /**
     * Cached local home for the bean.
     */
    private static RecentAccessLocalHome cachedLocalHome;

    static {
        cachedLocalHome = null;
    }

    /**
     * Returns the home interface for the bean.
     */
    public static RecentAccessLocalHome getLocalHome() throws NamingException {
        // Shares the cached home with localHome(), so whichever call runs first fills it. This
        // variant passes naming errors to the caller.
        if (cachedLocalHome == null) {
            cachedLocalHome = (RecentAccessLocalHome) lookupHome(null, RecentAccessLocalHome.JNDI_NAME, RecentAccessLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Lookup helper that, given the environment, jndi name, and the class to narrow to,
     * looks up the object and narrows it only when needed.
     *
     * @param environment   java.util.HashTable
     * @param jndiName      java.lang.String
     * @param narrowTo      java.lang.Class
     * @return              java.lang.Object
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        // A null environment means the default InitialContext settings. The context is closed
        // whether the lookup succeeds or throws.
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
            initialContext.close();
        }
    }

    /**
     * Returns the home interface for the bean.
     */
    public static RecentAccessLocalHome localHome() {
        // The first call looks up the home and keeps it for all later calls. Naming errors are
        // wrapped in an unchecked SfSystemException.
        if (cachedLocalHome == null) {
            try {
                InitialContext jndiContext = new InitialContext();
                try {
                    // Under WebSphere the same name is looked up with the local:ejb/ prefix.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (RecentAccessLocalHome)
                                jndiContext.lookup("local:ejb/" + RecentAccessLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (RecentAccessLocalHome)
                                jndiContext.lookup(RecentAccessLocalHome.JNDI_NAME);
                    }

                } finally {
                    jndiContext.close();
                }
            }
            catch (NamingException e) {
                throw new SfSystemException(e);
            }
        }

        return cachedLocalHome;
    }

    /**
     * Private method that tells you if we are running on WebSphere.
     *
     * @return true if be are running under WebSphere, false otherwise.
     */
    private static boolean runningInWebSphere() {
        // WebSphere is detected only by the presence of the ws.ext.dirs system property.
        return (System.getProperty("ws.ext.dirs") != null);
    }
}
