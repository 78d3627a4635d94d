package com.jalvinex.sf.server.apps.datamart;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * A utility class for DatamartMetricProperty-related operations.
 *
 */
public class DatamartMetricPropertyUtil {

    /**
     * Cache to store a reference to the DatamartMetricPropertyLocalHome in memory for reuse.
     */
    private static DatamartMetricPropertyLocalHome cachedLocalHome = null;

    /**
     * JNDI lookup via the referenced JNDI name that will return a reference
     * (typically) to an EJBHome.  Subclasses can chose to downcast.  Also
     * perform necessary "narrowing" via the PortableRemoteObject API to
     * ensure that the references returned are IIOP-compliant.
     * Note: Do not call directly.  See public methods.
     *
     * @param environment      the environment properties (such as java.naming.factory.initial)
     * @param jndiName         the JNDI name to be referenced
     * @param narrowTo         the type to narrow to if home is not a local home
     * @return Object          a JNDI reference
     * @throws NamingException if there is a lookup failure
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        // A null environment means the default JNDI settings are used. The context is closed
        // whether or not the lookup succeeds.
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);

            // only narrow if the desired home is a remote home
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            } else {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        } finally {
            initialContext.close();
        }
    }

    /**
     * A different way to do "narrowing":
     * Calling this method causes the JNDI name for the
     * DatamartMetricPropertyLocalHome to be looked up,
     * cached in memory, and returned as an object
     * of type DatamartMetricPropertyLocalHome.
     * <p/>
     * Depending upon the J2EE vendor, the above method
     * of calling PortableRemoteObject.narrow() on the
     * JNDI name looked up may be the preferred or even
     * the only acceptable way to obtain a local home.
     *
     * This method of obtaining a local home, however, does
     * have the benefit of in-memory caching of the home,
     * and thus may more closely match actual EJB local
     * home first-lookup performance.
     *
     * @return The DatamartMetricPropertyLocalHome retrieved from JNDI.
     * @throws NamingException Thrown if there is a naming exception that occurs.
     */
    public static DatamartMetricPropertyLocalHome getLocalHome()
            throws NamingException {
        // A failed lookup leaves the cache null, so the next call retries. The cache is shared
        // with localHome(), so the first method to fill it decides which JNDI name was used.
        if (cachedLocalHome == null) {
            cachedLocalHome = (DatamartMetricPropertyLocalHome)
                    lookupHome(null, DatamartMetricPropertyLocalHome.JNDI_NAME,
                            DatamartMetricPropertyLocalHome.class);
        }

        return cachedLocalHome;
    }


    /**
     * If startup load has loaded the home already, then it likely
     * got it using "local:".  Here we use the local: loading if
     * we are running in WebSphere.  Otherwise we just look it up
     * under the default jndi local home.
     *
     * WebSphere allows the local home to be viewed in two different
     * JNDI namespaces.  The way to access using the "local:ejb/"
     * is not directly supported by the EJB Spec.
     *
     * @return The DatamartMetricPropertyLocalHome retrieved from JNDI.
     */
    public static DatamartMetricPropertyLocalHome localHome() {
        // Not synchronized: concurrent first calls may each perform a lookup and overwrite the
        // field, and later calls see the last home assigned. A NamingException is rethrown wrapped
        // in SfSystemException, so callers handle no checked exception.
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        // The prefix is prepended to the full name, for example
                        // "local:ejb/java:app/saturn/DatamartMetricProperty!com.jalvinex.sf.server.apps.datamart.DatamartMetricPropertyLocalHome".
                        cachedLocalHome = (DatamartMetricPropertyLocalHome)
                                initialContext.lookup("local:ejb/" + DatamartMetricPropertyLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (DatamartMetricPropertyLocalHome)
                                initialContext.lookup(DatamartMetricPropertyLocalHome.JNDI_NAME);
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
     * Heuristic - see if we are running inside WebSphere
     *
     * @return True when we are detected to be running in WebSphere.  False if we aren't.
     */
    private static boolean runningInWebSphere() {
        // Only the presence of the property matters, not its value. Any JVM that defines it is
        // treated as WebSphere and uses the local: path.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
