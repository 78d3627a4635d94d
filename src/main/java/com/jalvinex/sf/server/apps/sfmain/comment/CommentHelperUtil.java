package com.jalvinex.sf.server.apps.sfmain.comment;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for looking up EJB resources located in this jar.  Uses singleton pattern and
 * caches home in static field.
 *
 */
public class CommentHelperUtil {
    /**
     * Shared by getLocalHome and localHome, so the first successful lookup serves both. A failed
     * lookup leaves it null, and later calls retry.
     */
    private static CommentHelperLocalHome cachedLocalHome = null;

    /**
     * Does a JNDI lookup for a given JNDI name.
     *
     * @param environment    environment from which to create the InitialContext (may be null)
     * @param jndiName       JNDI name to lookup
     * @param narrowTo       JNDI narrows to this class
     * @return               resulting lookup Object
     * @throws javax.naming.NamingException  thrown if anything is wrong
     */
    private static Object lookupHome(Hashtable environment, String jndiName,
            Class narrowTo) throws NamingException {
        // A null environment gives an InitialContext with the default settings.
        InitialContext initialContext = new InitialContext(environment);

        try {
            Object objRef = initialContext.lookup(jndiName);

            // only narrow if necessary
            if (narrowTo.isInstance(Remote.class)) {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            } else {
                return objRef;
            }
        } finally {
            // Closed in finally, so the context is released whether the lookup succeeds or throws.
            initialContext.close();
        }
    }

    /**
     * Gets the local home interface located in this jar file.
     *
     * @return   the cached local home
     * @throws javax.naming.NamingException  thrown if anything is wrong
     */
    public static CommentHelperLocalHome getLocalHome() throws NamingException {
        // Naming failures stay checked here, while localHome turns them into SfSystemException.
        if (cachedLocalHome == null) {
            cachedLocalHome = (CommentHelperLocalHome)lookupHome(null,
                    CommentHelperLocalHome.JNDI_NAME,
                    CommentHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Used by CommentServiceImpl. Naming failures come back unchecked, and the looked-up object is
     * cast without narrowing.
     */
    public static CommentHelperLocalHome localHome() {
        if (cachedLocalHome == null) {
            InitialContext initialContext = null;
            try {
                initialContext = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        // WebSphere needs the "local:ejb/" prefix on the same JNDI name.
                        cachedLocalHome = (CommentHelperLocalHome)initialContext.lookup("local:ejb/" + CommentHelperLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (CommentHelperLocalHome)initialContext.lookup(CommentHelperLocalHome.JNDI_NAME);
                    }
                } finally {
                    initialContext.close();
                }
            }
            catch (NamingException e) {
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    /**
     * returns true if ws.ext.dirs is set.
     */
    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }

}
