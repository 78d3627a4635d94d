/*
 * Locates and caches the Etl EJB homes through JNDI. lookupHome does one lookup on a new
 * InitialContext, narrows the result only for Remote types, and always closes the context.
 * getHome() and getLocalHome() keep their results in static fields that are reused for the life of
 * the class. localHome() fills the same local cache by its own lookup and wraps NamingException in
 * an unchecked SfSystemException.
 */
package com.jalvinex.sf.server.api.etl;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class EtlUtil {

    // Cached references
    private static EtlRemoteHome cachedRemoteHome = null;
    private static EtlLocalHome cachedLocalHome = null;

    // Other methods

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {

	// obtain initial context
	InitialContext initialContext = new InitialContext(environment);
	try {
	    Object objRef = initialContext.lookup(jndiName);
	    // EtlRemoteHome extends EJBHome, which is Remote, so it gets narrowed; EtlLocalHome is not
	    // Remote and is returned as looked up.
	    if (!Remote.class.isAssignableFrom(narrowTo)) {
		return objRef;
	    } else {
		return PortableRemoteObject.narrow(objRef, narrowTo);
	    }
	} finally {
	    initialContext.close();
	}
    }

    public static EtlRemoteHome getHome() throws NamingException {
	if (cachedRemoteHome == null) {
	    cachedRemoteHome = (EtlRemoteHome) lookupHome(null, EtlRemoteHome.JNDI_NAME, EtlRemoteHome.class);
	}
	return cachedRemoteHome;
    }

    /**
     * Not cached, so a home looked up with a custom environment never replaces the
     * default-environment home held in cachedRemoteHome.
     */
    public static EtlRemoteHome getHome(Hashtable environment) throws NamingException {
	return (EtlRemoteHome) lookupHome(environment, EtlRemoteHome.JNDI_NAME, EtlRemoteHome.class);
    }

    public static EtlLocalHome getLocalHome() throws NamingException {
	if (cachedLocalHome == null) {
	    cachedLocalHome = (EtlLocalHome) lookupHome(null, EtlLocalHome.JNDI_NAME, EtlLocalHome.class);
	}
	return cachedLocalHome;
    }

    public static EtlLocalHome localHome() {
	if (cachedLocalHome == null) {
	    try {

		InitialContext initialContext = new InitialContext();
		try {
		    // When the ws.ext.dirs system property is set, the JNDI name is prefixed with
		    // local:ejb/ before the lookup.
		    if (runningInWebSphere()) {
			cachedLocalHome = (EtlLocalHome) initialContext.lookup("local:ejb/" + EtlLocalHome.JNDI_NAME);
		    } else {
			cachedLocalHome = (EtlLocalHome) initialContext.lookup(EtlLocalHome.JNDI_NAME);
		    }
		} finally {
		    initialContext.close();
		}
	    } catch (NamingException e) {
		// We shouldn't get this. If we can't find the home, then
		// something is really wrong.
		throw new SfSystemException(e);
	    }
	}
	return cachedLocalHome;
    }

    private static boolean runningInWebSphere() {
	return (System.getProperty("ws.ext.dirs") != null);
    }
}
