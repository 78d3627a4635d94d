package com.jalvinex.sf.server.apps.blackduck;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * This class is used to facilitate getting handles to the local/remote ejbs without
 * the client making JNDI calls.
 */
public class BlackduckProjectHelperUtil {

	/**
	 * Shared by getLocalHome and localHome. It is not synchronized, so concurrent first calls may
	 * each do a lookup and assign the field.
	 */
	private static BlackduckProjectHelperLocalHome cachedLocalHome = null;

	/**
	 * For a local home interface, narrowTo.isInstance(Remote.class) is false, so the looked-up
	 * object is returned without narrowing.
	 */
	private static Object lookupHome (Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
		// Obtain the default initial JNDI context using the passed environment.
		InitialContext initialContext = new InitialContext (environment);
		try {
			// Look up the home interface using the passed JNDI name.
			Object objRef = initialContext.lookup (jndiName);

			// We have to talk RMI to talk to the ejb container across vm
			// boundaries, but if the client and the container are in the
			// same VM, we should be able to just get the objects.
			if (!narrowTo.isInstance (Remote.class)) {
				return objRef;
			}
			else {
				return PortableRemoteObject.narrow (objRef, narrowTo);
			}
		}
		finally {
			// Release all resources held by the context.  This does not affect
			// the EJB object, which the context has created.
			initialContext.close ();
		}
	}

	/**
	 * Checked variant that passes NamingException to the caller. It always uses JNDI_NAME without
	 * the WebSphere prefix.
	 */
	public static BlackduckProjectHelperLocalHome getLocalHome () throws NamingException {
		// Check if we already have an instance of the local home.
		if (cachedLocalHome == null)
			cachedLocalHome = (BlackduckProjectHelperLocalHome) lookupHome (null, BlackduckProjectHelperLocalHome.JNDI_NAME,
					BlackduckProjectHelperLocalHome.class);
		// We now have a local home instance of the desired object.
		return cachedLocalHome;
	}

	/**
	 * Unchecked variant used by BlackduckApplicationManager. NamingException becomes
	 * SfSystemException, and nothing is cached when the lookup fails.
	 */
	public static BlackduckProjectHelperLocalHome localHome () {
		// First check to see if we already have an instance of the local home.
		if (cachedLocalHome == null) {
			try {
				// Obtain the default initial JNDI context.
				InitialContext initialContext = new InitialContext ();
				try {
					if (runningInWebSphere ()) {
						cachedLocalHome = (BlackduckProjectHelperLocalHome) initialContext.lookup ("local:ejb/" + BlackduckProjectHelperLocalHome.JNDI_NAME);
					}
					else {
						cachedLocalHome = (BlackduckProjectHelperLocalHome) initialContext.lookup (BlackduckProjectHelperLocalHome.JNDI_NAME);
					}
				}
				finally {
					// Release all resources held by the context.
					initialContext.close ();
				}
			}
			catch (NamingException e) {
				throw new SfSystemException (e);
			}
		}
		// Return the local home instance of the desired object.
		return cachedLocalHome;
	}

	/**
	 * WebSphere is detected by the presence of the ws.ext.dirs system property.
	 */
	private static boolean runningInWebSphere () {
		return System.getProperty ("ws.ext.dirs") != null;
	}
}
