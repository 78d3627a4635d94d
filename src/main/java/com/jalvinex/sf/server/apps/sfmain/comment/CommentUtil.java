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
public class CommentUtil {
    /**
     * One home shared by getLocalHome and localHome. It stays null until a lookup succeeds, so
     * failures are retried on the next call.
     */
    private static CommentLocalHome cachedLocalHome = null;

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
        // Passing null uses the default InitialContext settings.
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
            // Closed in finally so the context never outlives this call, even on a failed lookup.
            initialContext.close();
        }
    }

    /**
     * Gets the local home interface located in this jar file.
     *
     * @return   the cached local home
     * @throws javax.naming.NamingException  thrown if anything is wrong
     */
    public static CommentLocalHome getLocalHome() throws NamingException {
        // Failures reach the caller as NamingException, unlike localHome, which wraps them.
        if (cachedLocalHome == null) {
            cachedLocalHome = (CommentLocalHome)lookupHome(null,
                    CommentLocalHome.JNDI_NAME,
                    CommentLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Used by CommentHelperBean to create comments. Naming failures become SfSystemException, and
     * the result is cast without narrowing.
     */
    public static CommentLocalHome localHome() {
        if (cachedLocalHome == null) {
            InitialContext initialContext = null;
            try {
                initialContext = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        // Under WebSphere the JNDI name needs the "local:ejb/" prefix.
                        cachedLocalHome = (CommentLocalHome)initialContext.lookup("local:ejb/" + CommentLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (CommentLocalHome)initialContext.lookup(CommentLocalHome.JNDI_NAME);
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
