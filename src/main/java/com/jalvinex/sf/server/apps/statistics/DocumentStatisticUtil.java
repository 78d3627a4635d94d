/*
 * Finds the DocumentStatisticLocalHome and caches it in a static field shared by getLocalHome and
 * localHome, so once one of them succeeds the other returns the same object without a lookup.
 * getLocalHome passes NamingException through. localHome turns it into SfSystemException and uses
 * a prefixed name under WebSphere.
 */
package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * DocumentStatisticUtil
 *
 */
public class DocumentStatisticUtil {
    /**
     * Stays null after a failed lookup, so the next call to either accessor tries the lookup
     * again.
     */
    private static DocumentStatisticLocalHome cachedLocalHome = null;

    /**
     * Looks up the name in a context built from the given environment (null means the default
     * environment). The finally block closes the context whether or not the lookup succeeds.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        // get a new initial context
        InitialContext initialContext = new InitialContext(environment);
        try {
            // lookup the home interface
            Object objRef = initialContext.lookup(jndiName);

            // check if we need to narrow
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
     * Looks up the plain JNDI_NAME whatever the server, unlike localHome.
     */
    public static DocumentStatisticLocalHome getLocalHome()
            throws NamingException {
        // create cached local home if hasn't already been created
        if (cachedLocalHome == null) {
            cachedLocalHome = (DocumentStatisticLocalHome)
                    lookupHome(null, DocumentStatisticLocalHome.JNDI_NAME, DocumentStatisticLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Callers get SfSystemException instead of a checked NamingException when the lookup fails.
     */
    public static DocumentStatisticLocalHome localHome() {
        // create cached local home if hasn't already been created
        if (cachedLocalHome == null) {
            // do lookup using usual local access
            // WebSphere requires special JNDI name
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    // WebSphere needs the local:ejb/ prefix in front of the same application name.
                    if (runningInWebSphere()) {
                        cachedLocalHome = (DocumentStatisticLocalHome)
                                initialContext.lookup("local:ejb/" + DocumentStatisticLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (DocumentStatisticLocalHome)
                                initialContext.lookup(DocumentStatisticLocalHome.JNDI_NAME);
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

    private static boolean runningInWebSphere() {
        // Only the presence of the ws.ext.dirs system property is tested, not its value.
        return (System.getProperty("ws.ext.dirs") != null);
    }
}
