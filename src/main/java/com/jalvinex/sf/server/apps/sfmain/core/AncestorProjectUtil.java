/*
 * Locates the ancestor project local home through JNDI and caches it in a static field shared by
 * getLocalHome and localHome, so only the first successful call pays for the lookup. getLocalHome
 * lets NamingException escape, while localHome wraps it in SfSystemException. localHome also
 * adjusts the name when a WebSphere system property is present.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class AncestorProjectUtil {
	
	private static AncestorProjectLocalHome cachedLocalHome = null;
	
	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
	        throws NamingException {
	        // Obtain initial JNDI context.
	        InitialContext initialContext = new InitialContext(environment);
	        try {
	            // Lookup and narrow the home stub object.
	            Object objRef = initialContext.lookup(jndiName);
	            if (narrowTo.isInstance(Remote.class)) {
	                return PortableRemoteObject.narrow(objRef, narrowTo);
	            } else {
	                return objRef;
	            }
	        } finally {
	            // The context is closed even when the lookup throws, so no naming context is left
	            // open per call.
	            initialContext.close();
	        }
	    }

	    /**
	     * Returns the EJB home interface.
	     *
	     * @return EJB home interface.
	     * @throws NamingException on failure to lookup EJB home.
	     */
	    public static AncestorProjectLocalHome getLocalHome() throws NamingException {
	        // There is no synchronization, so concurrent first calls may each perform a lookup,
	        // and the last assignment is the one that stays cached.
	        if (cachedLocalHome == null) {
	            cachedLocalHome = (AncestorProjectLocalHome) lookupHome(null,
	                    AncestorProjectLocalHome.JNDI_NAME,
	                    AncestorProjectLocalHome.class);
	        }
	        return cachedLocalHome;
	    }

	    public static AncestorProjectLocalHome localHome() {
	        if (cachedLocalHome == null) {
	            try {
	                InitialContext initialContext = new InitialContext();
	                try {
	                    if (runningInWebSphere()) {
	                        // Under WebSphere the same JNDI name is looked up with a local:ejb/
	                        // prefix.
	                        cachedLocalHome = (AncestorProjectLocalHome) initialContext.lookup("local:ejb/" + AncestorProjectLocalHome.JNDI_NAME);
	                    } else {
	                        cachedLocalHome = (AncestorProjectLocalHome) initialContext.lookup(AncestorProjectLocalHome.JNDI_NAME);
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
	        // Detection rests only on whether the ws.ext.dirs system property is set, whatever its
	        // value.
	        return System.getProperty("ws.ext.dirs") != null;
	    }
}
