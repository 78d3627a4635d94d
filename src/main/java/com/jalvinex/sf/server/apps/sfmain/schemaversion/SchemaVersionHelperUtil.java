/*
 * Finds and caches the schema-version helper's local home in JNDI. getLocalHome uses the default
 * context and reports NamingException, while localHome adds a local:ejb/ prefix when
 * runningInWebSphere is true and wraps naming failures in SfSystemException. Both fill and reuse
 * the same static cache, so only the first successful lookup reaches JNDI.
 */
package com.jalvinex.sf.server.apps.sfmain.schemaversion;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for JNDI lookups of the {@link SchemaVersionHelperLocalHome} home interface
 */
public class SchemaVersionHelperUtil {

    /**
     * Stays null until a lookup succeeds; a failed lookup leaves it null so the next call tries
     * again.
     */
    private static SchemaVersionHelperLocalHome cachedLocalHome = null;

    /**
     * A null environment gives the default initial context; the context is closed in every case,
     * including when the lookup throws.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            //  only narrow if necessary
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            } else {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        } finally {
            initialContext.close();
        }
    }

    public static SchemaVersionHelperLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (SchemaVersionHelperLocalHome) lookupHome(null,
                    SchemaVersionHelperLocalHome.JNDI_NAME, SchemaVersionHelperLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static SchemaVersionHelperLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        cachedLocalHome = (SchemaVersionHelperLocalHome) initialContext.lookup("local:ejb/" + SchemaVersionHelperLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (SchemaVersionHelperLocalHome) initialContext.lookup(SchemaVersionHelperLocalHome.JNDI_NAME);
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
        // Detection rests only on whether the ws.ext.dirs system property is set.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
