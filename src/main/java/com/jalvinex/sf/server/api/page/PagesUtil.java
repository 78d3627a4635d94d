/*
 * Finds the Pages EJB homes through JNDI and keeps them in static fields, so later calls skip the
 * lookup. getHome() and getLocalHome() both go through lookupHome, which narrows remote homes and
 * closes its context. getHome(environment) never caches, so each call looks up again. localHome()
 * picks its JNDI name by container and wraps naming failures in an unchecked SfSystemException.
 */
package com.jalvinex.sf.server.api.page;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class PagesUtil {

    /**
     * Null until the first successful no-argument lookup fills it.
     */
    private static PagesRemoteHome cachedRemoteHome = null;
    private static PagesLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);

            // only narrow if necessary
            if (Remote.class.isAssignableFrom(narrowTo)) {
                // Remote homes need PortableRemoteObject.narrow to cast the looked-up stub, while
                // local homes come back as is.
                return PortableRemoteObject.narrow(objRef, narrowTo);
            } else {
                return objRef;
            }
        } finally {
            // Closing in finally releases the context even when the lookup or narrow throws.
            initialContext.close();
        }
    }

    public static PagesRemoteHome getHome() throws NamingException  {
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (PagesRemoteHome) lookupHome(null, PagesRemoteHome.JNDI_NAME, PagesRemoteHome.class);
        }
        return cachedRemoteHome;
    }

    /**
     * Uses the given environment and neither reads nor fills the cache.
     */
    public static PagesRemoteHome getHome(Hashtable environment) throws NamingException  {
        return (PagesRemoteHome) lookupHome(environment, PagesRemoteHome.JNDI_NAME, PagesRemoteHome.class);
    }

    public static PagesLocalHome getLocalHome() throws NamingException  {
        if (cachedLocalHome == null) {
            cachedLocalHome = (PagesLocalHome) lookupHome(null,
                    "java:app/saturn/Pages!com.jalvinex.sf.server.api.page.PagesLocalHome", PagesLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Unlike getLocalHome, naming failures come out as SfSystemException rather than checked
     * NamingException.
     */
    public static PagesLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        cachedLocalHome =
                            (PagesLocalHome) initialContext.lookup("local:ejb/java:app/saturn/Pages!com.jalvinex.sf.server.api.page.PagesLocalHome");
                    } else {
                        cachedLocalHome =
                            (PagesLocalHome) initialContext.lookup("java:app/saturn/Pages!com.jalvinex.sf.server.api.page.PagesLocalHome");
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
     * Set when the ws.ext.dirs system property exists, and then the lookup adds the local:ejb/
     * prefix.
     */
    private static boolean runningInWebSphere() {
        return (System.getProperty("ws.ext.dirs") != null);
    }
}
