/*
 * Locates the Datamart EJB homes through JNDI and keeps default-context results in static fields
 * for reuse. lookupHome performs every checked lookup and closes its context afterwards, while
 * localHome does its own lookup so it can pick a server-specific name and throw unchecked.
 */
package com.jalvinex.sf.server.api.datamart;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class DatamartUtil {

    /**
     * Filled by the first successful getHome(); getHome(Hashtable) never reads or writes it.
     */
    private static DatamartRemoteHome cachedRemoteHome = null;

    /**
     * Shared by getLocalHome and localHome, so whichever succeeds first supplies the value the
     * other returns.
     */
    private static DatamartLocalHome cachedLocalHome = null;

    /**
     * A null environment gives the default InitialContext; the context is closed even when the
     * lookup throws.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            // Only remote interfaces need to be narrowed
            if (!Remote.class.isAssignableFrom(narrowTo)) return objRef;
            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            initialContext.close();
        }
    }

    public static DatamartRemoteHome getHome() throws NamingException {
        // A failed lookup throws before the assignment, so the cache stays null and the next call
        // retries.
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (DatamartRemoteHome) lookupHome(null, "java:app/saturn/Datamart!com.jalvinex.sf.server.api.datamart.DatamartRemoteHome", DatamartRemoteHome.class);
        }
        return cachedRemoteHome;
    }

    /**
     * Looks up afresh on every call, because results from a custom environment are never cached.
     */
    public static DatamartRemoteHome getHome(Hashtable environment) throws NamingException {
        return (DatamartRemoteHome) lookupHome(environment, "java:app/saturn/Datamart!com.jalvinex.sf.server.api.datamart.DatamartRemoteHome", DatamartRemoteHome.class);
    }

    public static DatamartLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (DatamartLocalHome) lookupHome(null, "java:app/saturn/Datamart!com.jalvinex.sf.server.api.datamart.DatamartLocalHome", DatamartLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Unlike getLocalHome, reports lookup failures as unchecked SfSystemException and adds a
     * local:ejb/ prefix when runningInWebSphere holds.
     */
    public static DatamartLocalHome localHome() {
        if (cachedLocalHome == null) {
            InitialContext initialContext;
            try {
                initialContext = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        cachedLocalHome = (DatamartLocalHome) initialContext.lookup("local:ejb/java:app/saturn/Datamart!com.jalvinex.sf.server.api.datamart.DatamartLocalHome");
                    } else {
                        cachedLocalHome = (DatamartLocalHome) initialContext.lookup("java:app/saturn/Datamart!com.jalvinex.sf.server.api.datamart.DatamartLocalHome");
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
      * Detects WebSphere only by whether the ws.ext.dirs system property is set, whatever its
      * value.
      */
     private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }
}
