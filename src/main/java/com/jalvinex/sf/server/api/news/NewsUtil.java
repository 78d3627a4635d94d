package com.jalvinex.sf.server.api.news;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for the News API.
 */
public class NewsUtil {

    /**
     * The cached home object, to avoid looking it up each time.
     */
    private static NewsRemoteHome cachedRemoteHome = null;
    /**
     * Shared by getLocalHome and localHome, so whichever runs first fills the cache for both.
     */
    private static NewsLocalHome cachedLocalHome = null;

    /**
     * The context is closed in the finally block even when the lookup throws. A null environment
     * gives a default InitialContext.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        // Obtain initial context
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);

            // only narrow if necessary
            if (Remote.class.isAssignableFrom(narrowTo)) {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            } else {
                return objRef;
            }
        } finally {
            initialContext.close();
        }
    }

    /**
     * Get an EJB remote home reference to the object.
     * @return A remote home reference to the object.
     */
    public static NewsRemoteHome getHome() throws NamingException {
        // Only the first successful lookup is cached. If the lookup throws, the field stays null
        // and the next call tries again.
        if (cachedRemoteHome == null) {
            // Get & cache a reference to the Home Object
            cachedRemoteHome = (NewsRemoteHome) lookupHome(null, "java:app/saturn/News!com.jalvinex.sf.server.api.news.NewsRemoteHome", NewsRemoteHome.class);
        }
        return cachedRemoteHome;
    }

    /**
     * Get an EJB remote home object reference to the object using a specified
     * JNDI environment.
     * @param environment The environment to use in the JNDI lookup.
     * @return A remote home reference to the object.
     */
    public static NewsRemoteHome getHome(Hashtable environment) throws NamingException {
        // Not cached: each call does a fresh lookup with the given environment and leaves
        // cachedRemoteHome untouched.
        return (NewsRemoteHome) lookupHome(environment, "java:app/saturn/News!com.jalvinex.sf.server.api.news.NewsRemoteHome", NewsRemoteHome.class);
    }

    public static NewsLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            // Get & cache a reference to the Home object
            cachedLocalHome = (NewsLocalHome) lookupHome(null, "java:app/saturn/News!com.jalvinex.sf.server.api.news.NewsLocalHome", NewsLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Unlike getLocalHome, this wraps NamingException in the unchecked SfSystemException. The JNDI
     * name it looks up depends on the server.
     */
    public static NewsLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                // Obtain initial context
                InitialContext initialContext = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        // On WebSphere the local home is looked up under the local:ejb/ prefix;
                        // elsewhere the plain java:app name is used.
                        cachedLocalHome = (NewsLocalHome) initialContext.lookup("local:ejb/java:app/saturn/News!com.jalvinex.sf.server.api.news.NewsLocalHome");
                    } else {
                        cachedLocalHome = (NewsLocalHome) initialContext.lookup("java:app/saturn/News!com.jalvinex.sf.server.api.news.NewsLocalHome");
                    }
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
     * Do we appear to be running in a WebSphere environment?
     */
    private static boolean runningInWebSphere() {
        // The only test is whether the ws.ext.dirs system property is present; its value is
        // ignored.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
