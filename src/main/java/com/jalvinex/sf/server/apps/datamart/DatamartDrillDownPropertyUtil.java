package com.jalvinex.sf.server.apps.datamart;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * The DatamartDrillDownProperty Utility Class.
 *
 */
public class DatamartDrillDownPropertyUtil {

    /**
     * Shared by getLocalHome and localHome, so whichever fills it first fixes the home used
     * afterwards. It is never cleared once set.
     */
    private static DatamartDrillDownPropertyLocalHome cachedLocalHome = null;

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
            // Closing in finally releases the context even when the lookup throws.
            initialContext.close();
        }
    }

    /**
     * This is a convenience method that gets the JNDI InitialContext and looks up a
     * DatamartDrillDownPropertyLocalHome object, using its JNDI name as the key.
     * Getting the DatamartDrillDownPropertyLocalHome object through this method is
     * equivalent to the following code:
     *
     * <pre>
     * DatamartDrillDownPropertyLocalHome h;
     * Context initialContext = new InitialContext();
     * Object obj = initialContext.lookup(DatamartDrillDownPropertyLocalHome.JNDI_NAME);
     * h = (DatamartDrillDownPropertyLocalHome) PortableRemoteObject.narrow(obj, DatamartDrillDownPropertyLocalHome.class);
     * </pre>
     *
     * @return A DatamartDrillDownPropertyLocalHome object
     * @throws NamingException if DatamartDrillDownPropertyLocalHome cannot be found
     */
    public static DatamartDrillDownPropertyLocalHome getLocalHome() throws NamingException {
        // multithreading permits more than one thread to create the home interface. This is ok because home
        // interfaces are designed to support multithreaded direct access.
        if (cachedLocalHome == null) {
            // A null environment gives the default InitialContext. Unlike localHome, this path
            // never adds the WebSphere local:ejb/ prefix, and a NamingException goes straight to
            // the caller.
            cachedLocalHome = (DatamartDrillDownPropertyLocalHome) lookupHome(
                null, DatamartDrillDownPropertyLocalHome.JNDI_NAME, DatamartDrillDownPropertyLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * This is a convenience method that gets the JNDI InitialContext and looks up a
     * DatamartDrillDownPropertyLocalHome object, using its JNDI name as the key. Outside
     * WebSphere, getting the DatamartDrillDownPropertyLocalHome object through this method
     * is equivalent to the following code:
     *
     * <pre>
     * Context initialContext = new InitialContext();
     * DatamartDrillDownPropertyLocalHome h =
     * (DatamartDrillDownPropertyLocalHome)initialContext.lookup(DatamartDrillDownPropertyLocalHome.JNDI_NAME);
     * </pre>
     *
     * @return A DatamartDrillDownPropertyLocalHome object
     * @exception SfSystemException Can not create instance
     */
    public static DatamartDrillDownPropertyLocalHome localHome() {
        // multithreading permits more than one thread to create the home interface. This is ok because home
        // interfaces are designed to support multithreaded direct access.
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        // WebSphere resolves local homes under the local:ejb/ namespace
                        cachedLocalHome = (DatamartDrillDownPropertyLocalHome) initialContext.lookup(
                        "local:ejb/" + DatamartDrillDownPropertyLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (DatamartDrillDownPropertyLocalHome) initialContext.lookup(
                        DatamartDrillDownPropertyLocalHome.JNDI_NAME);
                    }
                } finally {
                    // Closed in finally so a failed lookup does not leak the context.
                    initialContext.close();
                }
            } catch (NamingException e) {
                // Wraps the NamingException so the method needs no throws clause. The cache stays
                // null after a failure, so the next call tries the lookup again.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        // WebSphere is detected only by the presence of the ws.ext.dirs system property; its value
        // is not read.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
