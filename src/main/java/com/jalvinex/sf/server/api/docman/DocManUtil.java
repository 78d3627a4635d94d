/*
 * Finds the DocMan EJB homes through JNDI and caches them in static fields. getHome() and
 * getLocalHome() look up only while their cache is null, and getHome(Hashtable) looks up on every
 * call without touching the cache. localHome() fills the same local cache as getLocalHome(), but
 * throws SfSystemException where getLocalHome() throws NamingException.
 */
package com.jalvinex.sf.server.api.docman;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class DocManUtil {
    private static DocManRemoteHome cachedRemoteHome = null;
    private static DocManLocalHome cachedLocalHome = null;

    /**
     * Opens a new InitialContext for each lookup, where a null environment means the default one.
     * The finally block closes it even if the lookup throws.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            // PortableRemoteObject.narrow is applied only when narrowTo extends java.rmi.Remote,
            // since RMI-IIOP stubs need it before a cast. Other objects are returned unchanged.
            if (!Remote.class.isAssignableFrom(narrowTo)) {
                return objRef;
            }
            else {
            	return PortableRemoteObject.narrow(objRef, narrowTo);
            }
        }
        finally {
            initialContext.close();
        }
    }

    public static DocManRemoteHome getHome()
            throws NamingException {
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (DocManRemoteHome) lookupHome(null,
                                                             DocManRemoteHome.JNDI_NAME,
                                                             DocManRemoteHome.class);
        }
        return cachedRemoteHome;
    }

    /**
     * Not cached, so each call with a custom environment does its own lookup.
     */
    public static DocManRemoteHome getHome(Hashtable environment)
            throws NamingException {
        return (DocManRemoteHome) lookupHome(environment,
                                             DocManRemoteHome.JNDI_NAME,
                                             DocManRemoteHome.class);
    }

    public static DocManLocalHome getLocalHome()
            throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (DocManLocalHome) lookupHome(null,
                                                           "java:app/saturn/DocMan!com.jalvinex.sf.server.api.docman.DocManLocalHome",
                                                           DocManLocalHome.class);
        }
        return cachedLocalHome;
    }

    public static DocManLocalHome localHome() {
        if (cachedLocalHome == null) {
            try {
                InitialContext initialContext = new InitialContext();
                try {
                	// Under WebSphere the local home is looked up under a name with the local:ejb/
                	// prefix. Elsewhere the plain java:app name is used.
                	if (runningInWebSphere()) {
                            cachedLocalHome = (DocManLocalHome) initialContext.lookup(
                        		"local:ejb/java:app/saturn/DocMan!com.jalvinex.sf.server.api.docman.DocManLocalHome");
                	}
                	else {
                            cachedLocalHome = (DocManLocalHome) initialContext.lookup(
                                "java:app/saturn/DocMan!com.jalvinex.sf.server.api.docman.DocManLocalHome");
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
        return cachedLocalHome;
    }
    
    /**
     * @return True if running in WebSphere, false otherwise
     */
    private static boolean runningInWebSphere() {
    	// Treats WebSphere as present whenever the ws.ext.dirs system property is set.
    	return System.getProperty("ws.ext.dirs") != null;
    }    
}
