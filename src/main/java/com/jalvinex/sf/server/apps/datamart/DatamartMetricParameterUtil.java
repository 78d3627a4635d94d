package com.jalvinex.sf.server.apps.datamart;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * A utility class for DatamartMetricParameter-related operations.
 *
 */
public class DatamartMetricParameterUtil {

    /**
     * Cache to store a reference to the DatamartMetricParameterLocalHome in memory for reuse.
     */
    private static DatamartMetricParameterLocalHome cachedLocalHome = null;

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
        // A null environment uses the default JNDI settings. The context is closed on every path,
        // including a failed lookup.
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
     * DatamartMetricParameterLocalHome to be looked up,
     * cached in memory, and returned as an object
     * of type DatamartMetricParameterLocalHome.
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
     * @return The DatamartMetricParameterLocalHome retrieved from JNDI.
     * @throws NamingException Thrown if there is a naming exception that occurs.
     */
    public static DatamartMetricParameterLocalHome getLocalHome()
            throws NamingException {
        // Nothing is cached when the lookup throws, so the next call tries again. The field is
        // shared with localHome(), so whichever method fills it first decides which name was used.
        if (cachedLocalHome == null) {
            cachedLocalHome = (DatamartMetricParameterLocalHome)
                    lookupHome(null, DatamartMetricParameterLocalHome.JNDI_NAME,
                            DatamartMetricParameterLocalHome.class);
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
     * @return The DatamartMetricParameterLocalHome retrieved from JNDI.
     */
    public static DatamartMetricParameterLocalHome localHome() {
        // Not synchronized: concurrent first calls may each look up and assign the field, and
        // later calls get the last home assigned. Naming failures are rethrown wrapped in
        // SfSystemException, so this method declares no checked exception.
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        // The prefix goes before the whole JNDI name, giving
                        // "local:ejb/java:app/saturn/DatamartMetricParameter!com.jalvinex.sf.server.apps.datamart.DatamartMetricParameterLocalHome".
                        cachedLocalHome = (DatamartMetricParameterLocalHome)
                                initialContext.lookup("local:ejb/" + DatamartMetricParameterLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (DatamartMetricParameterLocalHome)
                                initialContext.lookup(DatamartMetricParameterLocalHome.JNDI_NAME);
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
        // Only the presence of the property is tested; its value is ignored. A JVM that sets it
        // outside WebSphere takes the local: path too.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
