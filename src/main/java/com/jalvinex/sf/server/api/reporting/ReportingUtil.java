package com.jalvinex.sf.server.api.reporting;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * <p>Utility helper class with convenience methods for obtaining Home interfaces to the bean and other low level EJB
 * glue code. To use this class properly, simply call {@link #getHome()} to obtain the Home interface for the bean. This
 * class automatically caches the Home interface for you.
 * </p>
 * <p>If you need to get the Home interface for the bean object dynamically at runtime (such as when you are connecting
 * to a different server) use the overloaded {@link #getHome(Hashtable)} method that accepts specific
 * environment settings.
 * </p>
 */
public class ReportingUtil {
    /**
     * <p>Holds a reference to the Home interface for the bean object. This reference is automatically managed by this
     * utility class.
     * </p>
     */
    private static ReportingRemoteHome cachedRemoteHome = null;

    /**
     * Holds a reference to the local Home interface object.
     */
    private static ReportingLocalHome cachedLocalHome = null;

    //
    // STATIC UTILITY METHODS
    //

    /**
     * <p>Looks up a home interface by JNDI name and narrows it to the expected class.
     * </p>
     * <p>If the <code>narrowTo</code> parameter is an interface that extends Remote, the looked up object is narrowed
     * so that the object we return is of the required type.
     * </p>
     * <p>Otherwise, the object bound under the specified JNDI name is returned without any narrowing. This allows an
     * Object of any type to be looked up in the JNDI directory, including non-IIOP objects.
     * </p>
     *
     * @param narrowTo <code>java.lang.Class</code> of the interface to narrow to for this object.
     * @param env      Environment passed into the <code>javax.naming.InitialContext</code> constructor if JNDI
     *                 lookups need to be performed against remote objects.
     * @param JNDIName JNDI lookup name for this object.
     * @return A narrowed version of the Home interface object for the bean.
     * @throws NamingException thrown when the JNDI lookup fails.
     */
    private static Object lookupHome(Hashtable env, String JNDIName, Class narrowTo) throws NamingException {
        // Instantiate the InitialContext object
        InitialContext jndiContext = new InitialContext(env);
        // The try covers both branches, so the context is closed on every path, including a failed
        // lookup or narrow.
        try {
            // Look up the bean in the JNDI tree for this server

            // Check if the interface specified by the user in narrowTo extends Remote...
            if (Remote.class.isAssignableFrom(narrowTo)) {
                // The object to lookup uses RMI over IIOP, so a narrow operation on the object that we look up is
                // required.
                Object objRef = jndiContext.lookup(JNDIName);
                // narrow throws ClassCastException when the object cannot be converted. That
                // exception is not a NamingException and passes through unwrapped.
                Object valReturn = PortableRemoteObject.narrow(objRef, narrowTo);
                return valReturn;
            } else {
                // Its either not a Remote object or it doesnt use RMI over IIOP so it doesnt need to be narrowed
                // for IIOP...
                Object objRef = jndiContext.lookup(JNDIName);
                return objRef;
            }
        }
        finally {
            jndiContext.close();
        }
    }


    //
    // REMOTE HOME INTERFACE LOOKUP METHODS
    //

    /**
     * <p>Returns a Home interface for the bean object using the default initial context.
     * The returned Home interface will be cached so that subsequent calls to this method will return the cached Home
     * interface that was obtained on the first call.
     * </p>
     * <p>To perform a JNDI lookup in a remote context (in another application or server, for example) use the
     * {@link #getHome(Hashtable)} method, passing it an environment that specifies the location of the remote context.
     * </p>
     *
     * @return A reference to the cached Home interface for the bean.
     * @throws NamingException thrown when the JNDI lookup fails.
     */
    public static ReportingRemoteHome getHome() throws NamingException {
        // Only the default-environment lookup is cached. The check and assignment are
        // unsynchronized, so concurrent first calls may each look up, and the last assignment is
        // kept. A failed lookup leaves the cache null for a retry.
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (ReportingRemoteHome)lookupHome(null, "java:app/saturn/Reporting!com.jalvinex.sf.server.api.reporting.ReportingRemoteHome", ReportingRemoteHome.class);

        }
        return cachedRemoteHome;
    }

    /**
     * <p>Returns a Home interface for the bean object using a custom initial context configuration explicitly passed
     * into this method call. Use this method if you need to perform a JNDI lookup in a different environment than the
     * default environment (different server or application, for example). The result is not cached.
     * </p>
     * <p>If you wish to connect to a different initial context, you should first set the following values in the
     * <code>env</code> collection:
     * </p>
     * <ul>
     * <li>Context.PROVIDER_URL = the host and port of the JNDI server, such as hostname:port or
     * //hostname:1099.
     * <li>Context.INITIAL_CONTEXT_FACTORY = the full class name of the context factory, such as
     * org.jnp.interfaces.NamingContextFactory
     * <li>Context.OBJECT_FACTORY = the package prefixes for JNDI name lookups, such as &lt;project name&gt;.server
     * </ul>
     *
     * @param env Environment used in constructing a new <code>javax.naming.InitialContext</code>.
     * @return Home interface for the bean.
     * @throws NamingException thrown when the JNDI lookup fails.
     */
    public static ReportingRemoteHome getHome(Hashtable env) throws NamingException {
        // Never reads or writes cachedRemoteHome, so a custom environment cannot replace the
        // default cached home.
        return (ReportingRemoteHome)lookupHome(env, "java:app/saturn/Reporting!com.jalvinex.sf.server.api.reporting.ReportingRemoteHome", ReportingRemoteHome.class);
    }

    //
    // LOCAL HOME INTERFACE LOOKUP METHODS
    //

    public static ReportingLocalHome getLocalHome() throws NamingException {
        // Shares cachedLocalHome with localHome(). Whichever method fills it first decides the
        // object both return, although only localHome() switches names under WebSphere.
        if (cachedLocalHome == null) {
            cachedLocalHome = (ReportingLocalHome)lookupHome(null, "java:app/saturn/Reporting!com.jalvinex.sf.server.api.reporting.ReportingLocalHome", ReportingLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * <p>Convenience method to get a reference to the local Home interface for the bean.  This is similar to
     * getLocalHome() but will throw SfSystemException if a NamingException is thrown.
     * It's "safer" to use this version and not have to do a Try..Catch in your client code when you call it.
     *
     * @return the bean's Local Home interface.
     */
    public static ReportingLocalHome localHome() {
        // Unlike getLocalHome, the result is cast without narrowing. Any NamingException,
        // including one from close(), surfaces as unchecked SfSystemException.
        if (cachedLocalHome == null) {
            try {
                InitialContext ic = new InitialContext();
                try {
                    // Under WebSphere the local:ejb/ prefix is added to the same name; elsewhere
                    // the plain name is used.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (ReportingLocalHome)ic.lookup("local:ejb/java:app/saturn/Reporting!com.jalvinex.sf.server.api.reporting.ReportingLocalHome");
                    } else {
                        cachedLocalHome = (ReportingLocalHome)ic.lookup("java:app/saturn/Reporting!com.jalvinex.sf.server.api.reporting.ReportingLocalHome");
                    }
                }
                finally {
                    ic.close();
                }
            }
            catch (NamingException e) {
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        // Detection depends only on whether the ws.ext.dirs system property is set; its value is
        // ignored.
        return (System.getProperty("ws.ext.dirs") != null);
    }
}
