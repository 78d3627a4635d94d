package com.jalvinex.sf.server.apps.datamart;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * The DatamartDrillDown Utility Class.
 *
 */
public class DatamartDrillDownUtil {

    /**
     * Shared by getLocalHome and localHome, so the first one to succeed fixes the home that both
     * return afterwards. It is never reset.
     */
    private static DatamartDrillDownLocalHome cachedLocalHome = null;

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
            // The finally block closes the context whether or not the lookup succeeds.
            initialContext.close();
        }
    }

    /**
     * This is a convenience method that gets the JNDI InitialContext and looks up a
     * DatamartDrillDownLocalHome object, using its JNDI name as the key.
     * Getting the DatamartDrillDownLocalHome object through this method is
     * equivalent to the following code:
     *
     * <pre>
     * DatamartDrillDownLocalHome h;
     * Context initialContext = new InitialContext();
     * Object obj = initialContext.lookup(DatamartDrillDownLocalHome.JNDI_NAME);
     * h = (DatamartDrillDownLocalHome) PortableRemoteObject.narrow(obj, DatamartDrillDownLocalHome.class);
     * </pre>
     *
     * @return A DatamartDrillDownLocalHome object
     * @throws NamingException if DatamartDrillDownLocalHome cannot be found
     */
    public static DatamartDrillDownLocalHome getLocalHome() throws NamingException {
        // multithreading permits more than one thread to create the home interface. This is ok because home
        // interfaces are designed to support multithreaded direct access.
        if (cachedLocalHome == null) {
            // A null environment gives the default InitialContext. This path never adds the
            // WebSphere local:ejb/ prefix, and a NamingException reaches the caller unwrapped.
            cachedLocalHome = (DatamartDrillDownLocalHome) lookupHome(
                null, DatamartDrillDownLocalHome.JNDI_NAME, DatamartDrillDownLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * This is a convenience method that gets the JNDI InitialContext and looks up a
     * DatamartDrillDownLocalHome object, using its JNDI name as the key. Outside
     * WebSphere, getting the DatamartDrillDownLocalHome object through this method
     * is equivalent to the following code:
     *
     * <pre>
     * Context initialContext = new InitialContext();
     * DatamartDrillDownLocalHome h =
     * (DatamartDrillDownLocalHome)initialContext.lookup(DatamartDrillDownLocalHome.JNDI_NAME);
     * </pre>
     *
     * @return A DatamartDrillDownLocalHome object
     * @exception SfSystemException Can not create instance
     */
    public static DatamartDrillDownLocalHome localHome() {
        // multithreading permits more than one thread to create the home interface. This is ok because home
        // interfaces are designed to support multithreaded direct access.
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        // WebSphere resolves local homes under the local:ejb/ namespace
                        cachedLocalHome = (DatamartDrillDownLocalHome) initialContext.lookup(
                        "local:ejb/" + DatamartDrillDownLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (DatamartDrillDownLocalHome) initialContext.lookup(
                        DatamartDrillDownLocalHome.JNDI_NAME);
                    }
                } finally {
                    // Closed in finally so the context is released even when the lookup fails.
                    initialContext.close();
                }
            } catch (NamingException e) {
                // Turns the checked NamingException into SfSystemException. Because the cache
                // stays null after a failure, a later call retries the lookup.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        // Only the presence of the ws.ext.dirs system property is tested, not its value.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
