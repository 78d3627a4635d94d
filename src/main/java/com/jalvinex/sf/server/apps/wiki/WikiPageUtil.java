/*
 * Gives callers the WikiPage local home, resolving it through JNDI the first time and returning
 * the kept instance on every later call. There are two entry points: getLocalHome declares
 * NamingException, while localHome turns it into the unchecked SfSystemException and chooses the
 * lookup name by whether WebSphere's system property is present.
 */
package com.jalvinex.sf.server.apps.wiki;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Finds the WikiPage local home and caches it in one static field shared by getLocalHome and
 * localHome.
 */
public class WikiPageUtil {

	/**
	 * This caching scheme is not thread-safe.
	 */
	private static WikiPageLocalHome cachedLocalHome = null;

	/**
	 * The environment is passed straight to InitialContext; getLocalHome passes null, which gives
	 * the default naming setup.
	 */
	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
			throws NamingException {
		InitialContext ctx = new InitialContext(environment);
		try {
			Object objRef = ctx.lookup(jndiName);
			if (!narrowTo.isInstance(Remote.class)) {
				return objRef;
			}
			return PortableRemoteObject.narrow(objRef, narrowTo);
		}
		finally {
			// The context is closed even when the lookup throws.
			ctx.close();
		}
	}

	/**
	 * Returns the <code>WikiPageLocalHome</code> interface for the
	 * <code>WikiPageBean</code> EJB.
	 *
	 */
	public static WikiPageLocalHome getLocalHome() throws NamingException {
		// The lookup runs only while nothing is cached; a failed lookup leaves the field null, so
		// the next call tries again.
		if (cachedLocalHome == null) {
			cachedLocalHome = (WikiPageLocalHome) lookupHome(null,
					WikiPageLocalHome.JNDI_NAME, WikiPageLocalHome.class);
		}
		return cachedLocalHome;
	}

	/**
	 * Once getLocalHome has filled the cache, this method returns it without opening any context,
	 * and the reverse also holds.
	 */
	static public WikiPageLocalHome localHome() {
		if (cachedLocalHome == null) {
			try {
				InitialContext initialContext = new InitialContext();
				// Closing in finally frees the context on both the success path and the
				// NamingException path. A NamingException from close itself is also caught below
				// and wrapped.
				try {
					// Under WebSphere the same JNDI name is looked up with the "local:ejb/"
					// prefix.
					if (runningInWebSphere()) {
						cachedLocalHome = (WikiPageLocalHome) initialContext
								.lookup("local:ejb/" + WikiPageLocalHome.JNDI_NAME);
					}
					else {
						cachedLocalHome = (WikiPageLocalHome) initialContext
								.lookup(WikiPageLocalHome.JNDI_NAME);
					}
				}
				finally {
					initialContext.close();
				}
			}
			catch (NamingException e) {
				// Wrapped in the unchecked SfSystemException so callers need no NamingException
				// handling.
				throw new SfSystemException(e);
			}
		}
		return cachedLocalHome;
	}

	/* Determine the runtime environment we're running in. */
	private static boolean runningInWebSphere() {
		// The presence of the ws.ext.dirs system property is taken as the sign of WebSphere.
		return System.getProperty("ws.ext.dirs") != null;
	}

}
