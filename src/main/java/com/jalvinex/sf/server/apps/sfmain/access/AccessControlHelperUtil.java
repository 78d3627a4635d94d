/*
 * Looks up and caches the local home of the access control helper bean through JNDI. Both public
 * lookups write the same static field, so after one succeeds either method returns that instance
 * without touching JNDI again. getLocalHome passes NamingException to its caller. localHome wraps
 * that exception in SfSystemException and prefixes the name with local:ejb/ when running under
 * WebSphere.
 */
package com.jalvinex.sf.server.apps.sfmain.access;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class AccessControlHelperUtil {

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        InitialContext ic = null;
        Object objref;

        // The context is closed in the finally block, so it is released even when the lookup
        // throws.
        ic = new InitialContext(environment);
        try {
            objref = ic.lookup(jndiName);
            if (narrowTo.isInstance(Remote.class)) {
                return PortableRemoteObject.narrow(objref,
                        narrowTo);
            } else {
                return objref;
            }
        } finally {
            ic.close();
        }
    }

    /**
     * Stays null until a lookup succeeds; a failed lookup leaves it null, so the next call tries
     * JNDI again.
     */
    private static AccessControlHelperLocalHome cachedLocalHome = null;

    public static AccessControlHelperLocalHome getLocalHome()
            throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (AccessControlHelperLocalHome)
                    lookupHome(null, AccessControlHelperLocalHome.JNDI_NAME,
                            AccessControlHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static AccessControlHelperLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext ctx = new InitialContext();
                try {
                    // WebSphere resolves the name in its local: namespace; other servers take the
                    // JNDI name as it stands.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (AccessControlHelperLocalHome)
                                ctx.lookup("local:ejb/" + AccessControlHelperLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (AccessControlHelperLocalHome)
                                ctx.lookup(AccessControlHelperLocalHome.JNDI_NAME);
                    }
                } finally {
                    ctx.close();
                }
            } catch (NamingException e) {
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        final boolean runningInWebSphere =
                System.getProperty("ws.ext.dirs") != null;
        return runningInWebSphere;
    }

}
