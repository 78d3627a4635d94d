package com.jalvinex.sf.server.apps.sfmain.auditing;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class RecentAccessHelperUtil {

    /**
     * Cached local home for the bean.
     */
    private static RecentAccessHelperLocalHome cachedLocalHome;

    static {
        cachedLocalHome = null;
    }

    /**
     * Returns the home interface for the bean.
     */
    public static RecentAccessHelperLocalHome getLocalHome() throws NamingException {
        // Shares the cached home with localHome(), so whichever call runs first fills it. This
        // variant passes naming errors to the caller.
        if (cachedLocalHome == null) {
            cachedLocalHome = (RecentAccessHelperLocalHome) lookupHome(null, RecentAccessHelperLocalHome.JNDI_NAME, RecentAccessHelperLocalHome.class);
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
        // A null environment means the default InitialContext settings. The context is closed in
        // every case.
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
    public static RecentAccessHelperLocalHome localHome() {
        // The first call looks up the home and keeps it for all later calls. Naming errors become
        // an unchecked SfSystemException.
        if (cachedLocalHome == null) {
            try {
                InitialContext jndiContext = new InitialContext();
                try {
                    // WebSphere is told apart only by the ws.ext.dirs system property. It needs
                    // the local:ejb/ prefix on the same name.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (RecentAccessHelperLocalHome)
                                jndiContext.lookup("local:ejb/" + RecentAccessHelperLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (RecentAccessHelperLocalHome)
                                jndiContext.lookup(RecentAccessHelperLocalHome.JNDI_NAME);
                    }

                } finally {
                    jndiContext.close();
                }
            } catch (NamingException e) {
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
        return (System.getProperty("ws.ext.dirs") != null);
    }
}
