package com.jalvinex.sf.server.apps.datamart;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * The DatamartHelper Utility Class.
 */
public class DatamartHelperUtil {

    /**
     * Filled by either getLocalHome or localHome, whichever succeeds first, and never cleared
     * afterwards.
     */
    private static DatamartHelperLocalHome cachedLocalHome = null;

    /*
     * This is a convenience method.
     *
     * multithreading note: This method is both reentrant and thread-safe
     * because it acts like a stateless method (It only modifies local variables
     * and doesn't allow the this-pointer to escape).
     */
    private static Object lookupHome(Hashtable environment,
                                     String jndiName,
                                     Class narrowTo)
        throws NamingException {
        // create a context for the look-up using the environment passed in
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            } else {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        } finally {
            // Runs whether or not the lookup succeeds, so the context is always closed.
            initialContext.close();
        }
    }

    /**
     * This is a convenience method that gets the JNDI InitialContext and looks up a
     * DatamartHelperLocalHome object, using its JNDI name as the key.
     * Getting the DatamartHelperLocalHome object through this method is
     * equivalent to the following code:
     *
     * <pre>
     * DatamartHelperLocalHome h;
     * Context initialContext = new InitialContext();
     * Object obj = initialContext.lookup(DatamartHelperLocalHome.JNDI_NAME);
     * h = (DatamartHelperLocalHome) PortableRemoteObject.narrow(obj, DatamartHelperLocalHome.class);
     * </pre>
     *
     * @return A DatamartHelperLocalHome object
     * @throws NamingException if DatamartHelperLocalHome cannot be found
     */
    public static DatamartHelperLocalHome getLocalHome() throws NamingException {
        // multithreading permits more than one thread to create the home interface. This is ok because home
        // interfaces are designed to support multithreaded direct access.
        if (cachedLocalHome == null) {
            // A null environment gives the default InitialContext. This path never adds the
            // WebSphere local:ejb/ prefix, and a NamingException propagates to the caller.
            cachedLocalHome = (DatamartHelperLocalHome) lookupHome(
                null, DatamartHelperLocalHome.JNDI_NAME, DatamartHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * This is a convenience method that gets the JNDI InitialContext and looks up a
     * DatamartHelperLocalHome object, using its JNDI name as the key. Outside
     * WebSphere, getting the DatamartHelperLocalHome object through this method
     * is equivalent to the following code:
     *
     * <pre>
     * Context initialContext = new InitialContext();
     * DatamartHelperLocalHome h =
     * (DatamartHelperLocalHome)initialContext.lookup(DatamartHelperLocalHome.JNDI_NAME);
     * </pre>
     *
     * @return A DatamartHelperLocalHome object
     * @exception SfSystemException Can not create instance
     */
    public static DatamartHelperLocalHome localHome() {
        // multithreading permits more than one thread to create the home interface. This is ok because home
        // interfaces are designed to support multithreaded direct access.
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        // WebSphere resolves local homes under the local:ejb/ namespace
                        cachedLocalHome = (DatamartHelperLocalHome) initialContext.lookup(
                        "local:ejb/" + DatamartHelperLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (DatamartHelperLocalHome) initialContext.lookup(
                        DatamartHelperLocalHome.JNDI_NAME);
                    }
                } finally {
                    // Closed in finally so a failed lookup still releases the context.
                    initialContext.close();
                }
            } catch (NamingException e) {
                // Wraps the NamingException so callers need not declare it. The cache stays null
                // on failure, so the next call retries the lookup.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        // WebSphere is recognised solely by the ws.ext.dirs system property being set; its value
        // does not matter.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
