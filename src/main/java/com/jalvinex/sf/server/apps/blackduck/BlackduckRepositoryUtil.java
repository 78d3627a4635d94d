/*
 * Finds and caches the local home of the BlackDuck repository bean through JNDI. getLocalHome and
 * localHome share one static cache, so whichever succeeds first fixes the home that both return
 * afterwards. getLocalHome passes NamingException on to its caller. localHome wraps it in the
 * unchecked SfSystemException and picks its lookup name by server type.
 */
package com.jalvinex.sf.server.apps.blackduck;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class BlackduckRepositoryUtil {

    // The local home interface of this EJB.

    private static BlackduckRepositoryLocalHome cachedLocalHome = null;

    // Private helper method for returning a value that might
    // point to a remote EJBHome interface.
    private static Object lookupHome(Hashtable environment,
                                     String jndiName,
                                     Class narrowTo)
            throws NamingException {
        // Obtain initial JNDI context using given environment variables.
        InitialContext ictx = new InitialContext(environment);
        // The context is closed in finally whether the lookup succeeds, fails or the narrow
        // throws.
        try {
            Object objref = ictx.lookup(jndiName);
            if (!narrowTo.isInstance(Remote.class)) {
                return objref;
            } else {
                return PortableRemoteObject.narrow(objref, narrowTo);
            }
        }
        finally {
            ictx.close();
        }
    }


    // get the local home interface
    public static BlackduckRepositoryLocalHome getLocalHome()
            throws NamingException {

        // The lookup uses a null environment, meaning default InitialContext settings, and the
        // name JNDI_NAME.
        if (cachedLocalHome == null) {
            cachedLocalHome = (BlackduckRepositoryLocalHome)
                    lookupHome(null,
                        BlackduckRepositoryLocalHome.JNDI_NAME,
                            BlackduckRepositoryLocalHome.class);
        }
        return cachedLocalHome;
    }


    // get the local home interface without the naming exception
    public static BlackduckRepositoryLocalHome localHome() {
        // A failed lookup leaves the cache null, so a later call tries again.
        if (cachedLocalHome == null) {
            try {
                InitialContext ictx = new InitialContext();
                try {
                    // Under WebSphere the name gets a "local:ejb/" prefix; elsewhere JNDI_NAME is
                    // used unchanged.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (BlackduckRepositoryLocalHome) 
                                ictx.lookup("local:ejb/"+BlackduckRepositoryLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (BlackduckRepositoryLocalHome) ictx.lookup(BlackduckRepositoryLocalHome.JNDI_NAME);
                    }
                }
                finally {
                    ictx.close();
                }
            }
            catch (NamingException ne) {
                throw new SfSystemException(ne);
            }
        }
        return cachedLocalHome;
    }

    /**
     * WebSphere is detected only by whether the "ws.ext.dirs" system property is set.
     */
    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }

}
