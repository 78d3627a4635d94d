package com.jalvinex.sf.server.api.discussion;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * This is a helper class which is intended to simplify access to the discussion EJB.
 */
public class DiscussionUtil {

    /**
     * Lookups are cached for the life of the class. Only the no-argument getters read or fill
     * these fields.
     */
    private static DiscussionRemoteHome cachedRemoteHome = null;
    private static DiscussionLocalHome cachedLocalHome = null;


    /**
     * Utility method to look up a home interface in the JNDI tree using an optional JNDI environment.
     * Closes the InitialContext after the lookup is performed.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            // Only types extending java.rmi.Remote go through PortableRemoteObject.narrow; local
            // homes are returned as looked up.
            if (! Remote.class.isAssignableFrom(narrowTo)) {
                return objRef;
            }
            return PortableRemoteObject.narrow(objRef, narrowTo);
        }
        finally {
            // Runs in finally, so the context is closed even when the lookup or narrow throws.
            initialContext.close();
        }
    }

    public static DiscussionRemoteHome getHome() throws NamingException {
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (DiscussionRemoteHome) lookupHome(
                    null,
                    DiscussionRemoteHome.JNDI_NAME,
                    DiscussionRemoteHome.class);
        }
        return cachedRemoteHome;
    }

    /**
     * Bypasses the cache, so every call with a custom environment does a fresh lookup.
     */
    public static DiscussionRemoteHome getHome(Hashtable environment) throws NamingException {
        return (DiscussionRemoteHome) lookupHome(
                environment,
                DiscussionRemoteHome.JNDI_NAME,
                DiscussionRemoteHome.class);
    }

    /**
     * Always uses the plain name with no WebSphere prefix. It shares cachedLocalHome with
     * localHome, though, so whichever fills the cache first decides what both return.
     */
    public static DiscussionLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (DiscussionLocalHome) lookupHome(
                    null,
                    "java:app/saturn/Discussion!com.jalvinex.sf.server.api.discussion.DiscussionLocalHome",
                    DiscussionLocalHome.class);
        }
        return cachedLocalHome;
    }

    /**
     * Look up the localhome of this ejb.  This method will catch NamingExceptions and wrap them in an SfSystemException.
     * @return the value of the localHome for this ejb
     */
    public static DiscussionLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                    if (runningInWebSphere()) {
                        /* In WebSphere, local homes live under the local:ejb/<jndi> namespace */
                        cachedLocalHome = (DiscussionLocalHome) initialContext.lookup("local:ejb/java:app/saturn/Discussion!com.jalvinex.sf.server.api.discussion.DiscussionLocalHome");
                    } else {
                        cachedLocalHome = (DiscussionLocalHome) initialContext.lookup("java:app/saturn/Discussion!com.jalvinex.sf.server.api.discussion.DiscussionLocalHome");
                    }
                } finally {
                    initialContext.close();
                }
            } catch (NamingException e) {
                // Wrapped in an unchecked exception, so callers of localHome need no throws
                // clause.
                throw new SfSystemException(e);
            }
        }
        return cachedLocalHome;
    }

    /**
     * Returns <code>true</code> if we are running in WebSphere, detected by the presence of the
     * "ws.ext.dirs" system property. WebSphere uses a different JNDI name space for local ejbs, so
     * we need to know where we are running.
     */
    private static boolean runningInWebSphere() {
        return System.getProperty("ws.ext.dirs") != null;
    }
}
