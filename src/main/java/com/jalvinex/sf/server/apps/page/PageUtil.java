/*
 * Finds the page bean's local home through JNDI and keeps it in a static field, so later calls
 * skip the lookup. localHome looks up a WebSphere-prefixed name when the ws.ext.dirs system
 * property is set and wraps naming failures in SfSystemException. getLocalHome looks up only the
 * plain name and lets NamingException propagate.
 */
package com.jalvinex.sf.server.apps.page;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class PageUtil {

    /**
     * Shared by both lookup methods, so whichever one fills it first decides the instance the
     * other returns.
     */
    private static PageLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment,
                                     String jndiName,
                                     Class narrowTo)
            throws NamingException {
        // The context is closed in the finally block whether or not the lookup succeeds.
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);

            if (!narrowTo.isInstance(Remote.class)) {
                return objRef;
            }

            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            initialContext.close();
        }
    }

    public static PageLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (PageLocalHome) lookupHome(null, "java:app/saturn/Page!com.jalvinex.sf.server.apps.page.PageLocalHome", PageLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static PageLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    if (runningInWebSphere())
                        cachedLocalHome = (PageLocalHome) initialContext.lookup("local:ejb/java:app/saturn/Page!com.jalvinex.sf.server.apps.page.PageLocalHome");
                    else
                        cachedLocalHome = (PageLocalHome) initialContext.lookup("java:app/saturn/Page!com.jalvinex.sf.server.apps.page.PageLocalHome");
                } finally {
                    initialContext.close();
                }
            } catch (NamingException ne) {
                throw new SfSystemException(ne);
            }
        }
        return cachedLocalHome;
    }

    /**
     * Treats a set ws.ext.dirs system property as the sign that the code is running in WebSphere.
     */
    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }
}
