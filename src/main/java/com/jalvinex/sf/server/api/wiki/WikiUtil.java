/*
 * Finds and caches the wiki EJB home interfaces through JNDI. The remote and local homes each sit
 * in a static field that is filled on the first successful lookup and reused afterwards, while the
 * Hashtable overload looks up afresh on every call. lookupHome narrows only remote results through
 * PortableRemoteObject. localHome does its own lookup, picks a WebSphere-style name when needed,
 * and wraps naming failures in SfSystemException.
 */
package com.jalvinex.sf.server.api.wiki;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class WikiUtil {

    private static WikiRemoteHome cachedRemoteHome = null;

    private static WikiLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        // Obtain initial context
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            //only narrow java IIOP objects
            if (!Remote.class.isAssignableFrom(narrowTo)) {
                // WikiLocalHome does not extend Remote, so its object is returned unchanged;
                // WikiRemoteHome does through EJBHome, so it is narrowed for IIOP.
                return objRef;
            }

            return PortableRemoteObject.narrow(objRef, narrowTo);
        }
        finally {
            // The finally block closes the context even when the lookup or the narrowing throws.
            initialContext.close();
        }
    }

    public static WikiRemoteHome getHome() throws NamingException {
        if (WikiUtil.cachedRemoteHome == null) {
            // A null environment gives InitialContext its default settings.
            WikiUtil.cachedRemoteHome = (WikiRemoteHome) WikiUtil.lookupHome(null,WikiRemoteHome.JNDI_NAME, WikiRemoteHome.class);
        }
        return WikiUtil.cachedRemoteHome;
    }
    
    /**
     * Get Home from environment Hashtable.
     */
    public static WikiRemoteHome getHome(Hashtable environment) throws NamingException {
        return (WikiRemoteHome) WikiUtil.lookupHome(environment,WikiRemoteHome.JNDI_NAME, WikiRemoteHome.class);
    }

    public static WikiLocalHome getLocalHome() throws NamingException {
        if (WikiUtil.cachedLocalHome == null) {
            WikiUtil.cachedLocalHome = (WikiLocalHome) WikiUtil.lookupHome( null,WikiLocalHome.JNDI_NAME, WikiLocalHome.class);
        }
        return WikiUtil.cachedLocalHome;
    }

    /**
     * Shares cachedLocalHome with getLocalHome, so whichever call fills it first decides which
     * JNDI name was used.
     */
    public static WikiLocalHome localHome() {
        if (WikiUtil.cachedLocalHome == null) {
            try {
                // Obtain initial context
                InitialContext initialContext = new InitialContext();

                try {
                    if (WikiUtil.runningInWebSphere()) {
                        WikiUtil.cachedLocalHome = (WikiLocalHome) initialContext.lookup("local:ejb/" + WikiLocalHome.JNDI_NAME);
                    } else {
                        WikiUtil.cachedLocalHome = (WikiLocalHome) initialContext.lookup(WikiLocalHome.JNDI_NAME);
                    }
                }
                finally {
                    initialContext.close();
                }
            }
            catch (NamingException e) {
                throw new SfSystemException(e);
            }
        }

        return WikiUtil.cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
        // A set ws.ext.dirs property is the only WebSphere check; when it is present, the lookup
        // name gets a local:ejb/ prefix.
        return System.getProperty("ws.ext.dirs") != null;
    }
}
