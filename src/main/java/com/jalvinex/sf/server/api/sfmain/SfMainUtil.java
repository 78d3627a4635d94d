package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * This class contains utility methods for use in accessing <code>SfMain</code>
 * beans.
 */
public class SfMainUtil {

    /**
     * Both homes are cached for the life of the class once a lookup succeeds. A failed lookup
     * leaves the field null, so the next call tries again.
     */
    private static SfMainRemoteHome cachedRemoteHome = null;
    private static SfMainLocalHome cachedLocalHome = null;

    /**
     * Perform the actual JNDI lookup. This is used by several of the other
     * bean-access methods in this class.
     *
     * @param environment properties for the JNDI lookup.
     * @param jndiName name of the entry to look up.
     * @param narrowTo class to narrow the looked-up object to, for RMI/IIOP.
     * @return the object that was found.
     * @throws NamingException for any error looking up the entry.
     */
    private static Object lookupHome(final Hashtable environment,
            final String jndiName, final Class narrowTo)
            throws NamingException {

        // Get the initial context.
        final InitialContext initialContext = new InitialContext(environment);

        // The context is closed in finally, so it is released whether the lookup returns or throws
        // NamingException.
        try {
            final Object objRef = initialContext.lookup(jndiName);

            return Remote.class.isAssignableFrom(narrowTo)
                    ? PortableRemoteObject.narrow(objRef, narrowTo) : objRef;
        } finally {
            initialContext.close();
        }
    }

    /**
     * Get the home interface by looking it up in the JNDI context. When
     * running in an application server, either this method or
     * {@link #getHome(Hashtable)} <em>must</em> be used to acquire the home
     * interface. Simple use of <code>new InitialContext()</code> will not
     * work in an app server environment.
     *
     * @return home interface for <code>SfMain</code> bean.
     * @throws NamingException for any naming problem obtaining the home
     *     interface.
     */
    public static SfMainRemoteHome getHome()
            throws NamingException {
        // The default environment is used, and the lookup happens only while nothing is cached
        // yet.
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (SfMainRemoteHome) lookupHome(null,
                    SfMainRemoteHome.JNDI_NAME, SfMainRemoteHome.class);
        }

        return cachedRemoteHome;
    }

    /**
     * Get the home interface by looking it up in the JNDI context, using
     * supplied environment properties. This may be needed by remote clients
     * that do not know about the server environment. When running in an
     * application server, either this method or {@link #getHome()}
     * <em>must</em> be used to acquire the home interface. Simple use of
     * <code>new InitialContext()</code> will not work in an app server
     * environment.
     *
     *
     * @param environment environment used for the naming context.
     * @return home interface for <code>SfMain</code> bean.
     * @throws NamingException for any naming problem obtaining the home
     * interface.
     */
    public static SfMainRemoteHome getHome(final Hashtable environment)
            throws NamingException {
        // This always does a fresh lookup with the supplied environment and never reads or writes
        // cachedRemoteHome.
        return (SfMainRemoteHome) lookupHome(environment,
                SfMainRemoteHome.JNDI_NAME, SfMainRemoteHome.class);
    }

    /**
     * Get the local home interface by looking it up in the JNDI context. When
     * running in an application server, either this method or
     * {@link #localHome()} <em>must</em> be used to acquire the local home
     * interface. Simple use of <code>new InitialContext()</code> will not work
     * in an app server environment.
     *
     * @return local home interface for <code>SfMain</code> bean.
     * @throws NamingException for any naming problem obtaining the local home
     *     interface.
     */
    public static SfMainLocalHome getLocalHome()
            throws NamingException {
        // This shares cachedLocalHome with localHome(), so whichever of the two succeeds first
        // supplies the instance both return afterwards.
        if (cachedLocalHome == null) {
            cachedLocalHome = (SfMainLocalHome) lookupHome(null,
                    SfMainLocalHome.JNDI_NAME, SfMainLocalHome.class);
        }

        return cachedLocalHome;
    }

    /**
     * Get the home interface by looking in the default JNDI context. It is
     * expected that this method will <b>only</b> be used for local access to
     * the bean, in which case the bean must have been deployed with a local
     * home interface. It relies on being deployed on an application server
     * running in the local JVM.
     *
     * @return local home interface.
     */
    public static SfMainLocalHome localHome() {
        // Unlike getLocalHome(), this rethrows naming failures as unchecked SfSystemException and
        // does not go through lookupHome.
        if (cachedLocalHome == null) {
            try {
                final InitialContext initialContext = 
                        new InitialContext();
                try {
                    // Under WebSphere the full JNDI name is prefixed with "local:ejb/". Elsewhere
                    // the name is used as it stands.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (SfMainLocalHome) initialContext.
                                lookup("local:ejb/" + SfMainLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (SfMainLocalHome) initialContext.
                                lookup(SfMainLocalHome.JNDI_NAME);
                    }
                } finally {
                    initialContext.close();
                }
            } catch (NamingException e) {
                throw new SfSystemException(e);
            }
        }

        return cachedLocalHome;
    }

    /**
     * WebSphere is recognised only by the ws.ext.dirs system property being set. Its value is
     * ignored.
     */
    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }
}
