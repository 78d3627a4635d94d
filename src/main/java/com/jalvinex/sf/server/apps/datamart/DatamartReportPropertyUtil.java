/*
 * Looks up and caches the local home for datamart report properties through JNDI. Both
 * getLocalHome and localHome store the first successful result in one shared static field, and
 * later calls from either method skip the lookup. getLocalHome throws NamingException to its
 * caller. localHome wraps that exception in an unchecked SfSystemException and adds a name prefix
 * when it detects WebSphere.
 */
package com.jalvinex.sf.server.apps.datamart;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class DatamartReportPropertyUtil {

    /**
     * Stays null until a lookup succeeds. A failed lookup leaves it null, so the next call tries
     * again.
     */
    private static DatamartReportPropertyLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
        throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);

            // only narrow if necessary
            if (narrowTo.isInstance(Remote.class)) {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
            else {
                return objRef;
            }
        }
        finally {
            initialContext.close();
        }
    }

    public static DatamartReportPropertyLocalHome getLocalHome()
        throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (DatamartReportPropertyLocalHome) lookupHome(
                    null, DatamartReportPropertyLocalHome.JNDI_NAME, DatamartReportPropertyLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Gets the local home object for a datamart report property.
     */
    public static DatamartReportPropertyLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // When that property is set, the global JNDI name is looked up with the
                    // local:ejb/ prefix; otherwise the name is used unchanged.
                    if (runningInWebSphere()) {
                        cachedLocalHome =
                            (DatamartReportPropertyLocalHome) initialContext.lookup("local:ejb/" + DatamartReportPropertyLocalHome.JNDI_NAME);
                    }
                    else {
                        cachedLocalHome =
                            (DatamartReportPropertyLocalHome) initialContext.lookup(DatamartReportPropertyLocalHome.JNDI_NAME);
                    }
                }
                finally {
                    initialContext.close();
                }
            }
            catch (NamingException e) {
                // Callers need no throws clause, because naming failures come back as an unchecked
                // exception.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    /**
     * Indicates if currently running in the WebSphere EJB container.
     */
    private static boolean runningInWebSphere() {
        // Detection depends only on whether the ws.ext.dirs system property is present, not on its
        // value.
        return System.getProperty("ws.ext.dirs") != null;
    }

}
