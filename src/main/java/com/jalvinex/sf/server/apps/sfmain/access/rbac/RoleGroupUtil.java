package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * RoleGroup helper class.
 */
public class RoleGroupUtil {

    /**
     * Locates and narrows home interface.
     *
     * @param jndiName jndi name
     * @param narrowTo interface to narrow to
     * @param environment The environment hash table
     * @return narrowed home interface
     * @throws NamingException if home not found
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        // A null environment gives the default initial context.
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            //
            // if remote home then use RMI-IIOP stub narrowing
            //
            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            } else {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        } finally {
            // Closed on every path, including a failed lookup.
            initialContext.close();
        }
    }

    /**
     * Shared by getLocalHome and localHome; once set, later calls return it without any JNDI
     * lookup.
     */
    private static RoleGroupLocalHome cachedLocalHome = null;

    /**
     * Checked form: a failed lookup reaches the caller as NamingException, not SfSystemException.
     */
    public static RoleGroupLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (RoleGroupLocalHome) lookupHome(null, RoleGroupLocalHome.JNDI_NAME,
                    RoleGroupLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Locates and narrows Local home interface.
     *
     * @return narrowed home interface
     * @throws com.jalvinex.sf.common.SfSystemException
     *          if a home lookup error occurs.
     */
    public static RoleGroupLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        // When ws.ext.dirs is set, the global name is looked up with a
                        // "local:ejb/" prefix.
                        cachedLocalHome = (RoleGroupLocalHome) initialContext.lookup("local:ejb/" + RoleGroupLocalHome.JNDI_NAME);
                    } else {
                        cachedLocalHome = (RoleGroupLocalHome) initialContext.lookup(RoleGroupLocalHome.JNDI_NAME);
                    }
                } finally {
                    initialContext.close();
                }
            } catch (NamingException ex) {
                // localHome declares no checked exceptions, so naming failures must leave wrapped
                // in SfSystemException.
                throw new SfSystemException(ex);
            }
        }
        return cachedLocalHome;
    }

    /**
     * Are we running in WebSphere?
     *
     * @return true if we are running in WebSphere
     */
    private static boolean runningInWebSphere() {
        // Only the presence of the ws.ext.dirs system property counts; its value is ignored.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
