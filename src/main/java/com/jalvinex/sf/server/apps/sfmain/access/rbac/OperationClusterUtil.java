package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility to hold the Operation Cluster local home.
 *
 */
public class OperationClusterUtil {

    /**
     * Looks up an EJB home in JNDI, then narrows it to the proper interface.
     *
     * @param environment The JNDI environment to create InitialContext from.
     * @param jndiName The EJB's JNDI name.
     * @param narrowTo Class object for the EJB's remote home interface.
     * @return The looked up EJB home.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        // A null environment gives the default InitialContext. The context is closed in finally
        // even when the lookup throws.
        InitialContext ic = new InitialContext(environment);
        try {
            Object objRef = ic.lookup(jndiName);
            if (narrowTo.isInstance(Remote.class)) {
                objRef = PortableRemoteObject.narrow(objRef, narrowTo);
            }
            return objRef;
        } finally {
            ic.close();
        }
    }

    /**
     * Shared by getLocalHome and localHome, so whichever runs first fills it and the other reuses
     * it without a lookup. A failed lookup leaves it null, so the next call tries again.
     */
    private static OperationClusterLocalHome cachedLocalHome = null;

    /**
     * Getter for the local home interface of the Entity Bean.
     *
     * @return Local home instance.
     * @throws NamingException if the lookup fails
     */
    public static OperationClusterLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome =
                    (OperationClusterLocalHome) lookupHome(null, OperationClusterLocalHome.JNDI_NAME,
                            OperationClusterLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Gets the local home for the Entity Bean.
     *
     * @return Local home.
     */
    public static OperationClusterLocalHome localHome() {
        // Unlike getLocalHome, this wraps NamingException in the unchecked SfSystemException, so
        // callers need no throws clause.
        if (cachedLocalHome == null) {
            try {
                InitialContext ic = new InitialContext();
                try {
                    // WebSphere needs the "local:ejb/" prefix in front of the same JNDI name.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (OperationClusterLocalHome) ic.lookup(
                                "local:ejb/" + OperationClusterLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (OperationClusterLocalHome) ic.lookup(
                                OperationClusterLocalHome.JNDI_NAME);
                    }
                } finally {
                    ic.close();
                }
            } catch (NamingException ne) {
                throw new SfSystemException(ne);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        // Detection rests only on whether the ws.ext.dirs system property is set.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
