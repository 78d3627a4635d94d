package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for Commit local home interface.
 *
 */
public class CommitUtil {

    /**
     * The local home of this EJB.
     */
    private static CommitLocalHome cachedLocalHome = null;

    /**
     * Get the JNDI object for this application with the specified JNDI name.
     * 
     * @param env environment to use for JNDI initialization.
     * @param jndiName the JNDI context name of the object to get.
     * @param narrowTo the interface type to narrow the object to.
     * @throws NamingException if an internal error occurs.
     */
    private static Object lookupHome(Hashtable env, String jndiName,
            Class narrowTo) throws NamingException {
        // Declared outside the try so the looked-up object can be returned after the finally block
        // has closed the context.
        Object objRef;
        // Obtain the initial naming context.
        Context initial = new InitialContext(env);
        // The context is closed whether the lookup succeeds or throws. A null env makes
        // InitialContext use the default JNDI environment.
        try {
            // Lookup the home interface.
            objRef = initial.lookup(jndiName);
            // Narrow the return type if needed.
            if (!narrowTo.isInstance(Remote.class)) {
                // Do nothing
            } else {
                // The result of narrow replaces the raw lookup result.
                objRef = PortableRemoteObject.narrow(objRef, narrowTo);
            }
        } finally {
            initial.close();
        }
        return objRef;
    }

    /**
     * Get the local home of Commit.
     * 
     * @return the Commit local home.
     * @throws NamingException if an error occurs during the JNDI lookup.
     */
    public static CommitLocalHome getLocalHome() throws NamingException {

        // Look up the home interface via JNDI.
        if (cachedLocalHome == null) {
            // This method shares cachedLocalHome with localHome(), so whichever call succeeds
            // first fills the cache and later calls skip JNDI. A failed lookup leaves the cache
            // null, so the next call tries again.
            cachedLocalHome = (CommitLocalHome) lookupHome(null,
                    "java:app/saturn/Commit!com.jalvinex.sf.server.apps.scm.CommitLocalHome",
                    CommitLocalHome.class);
        }
        // Return the instance to the caller.
        return cachedLocalHome;
    }

    /**
     * Get the local home interface of this ejb.
     * 
     * @return the local home interface of this ejb.
     * @throws SfSystemException if an error occurs trying to connect to the local home interface
     */
    public static CommitLocalHome localHome() {

        // Look up the home interface via JNDI.
        if (cachedLocalHome == null) {
            // Unlike getLocalHome(), this variant turns NamingException into the unchecked
            // SfSystemException. It also adds the WebSphere prefix to the name when needed.
            try {
                // A fresh context is opened for each uncached lookup and closed in the finally
                // below, even if the lookup or cast throws.
                Context context = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        // The JNDI name used by components in the same WebSphere 
                        // application server to access the home interface of this 
                        // ejb has the prefix "local:ejb".
                        Object objRef = context.lookup(
                                "local:ejb/java:app/saturn/Commit!com.jalvinex.sf.server.apps.scm.CommitLocalHome");
                        // A ClassCastException from this cast is not caught here and reaches the
                        // caller.
                        cachedLocalHome = (CommitLocalHome) objRef;
                    } else {
                        Object objRef = context.lookup(
                                "java:app/saturn/Commit!com.jalvinex.sf.server.apps.scm.CommitLocalHome");
                        cachedLocalHome = (CommitLocalHome) objRef;
                    }
                } finally {
                    context.close();
                }
            } catch (NamingException e) {
                // Only naming failures are wrapped. The cache stays null, so a later call retries
                // the lookup.
                throw new SfSystemException(e);
            }
        }
        // Return the instance to the caller.
        return cachedLocalHome;
    }

    /**
     * @return true if executing within WebSphere 
     */
    private static boolean runningInWebSphere() {
        // Any value of ws.ext.dirs counts, including an empty one. Only the property's presence is
        // tested.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
