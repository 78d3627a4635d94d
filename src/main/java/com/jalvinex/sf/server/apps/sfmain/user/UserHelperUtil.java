package com.jalvinex.sf.server.apps.sfmain.user;

import com.jalvinex.sf.common.SfSystemException;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class UserHelperUtil {
	/**
	 * Shared by getLocalHome and localHome; whichever fills it first makes every later call of
	 * either return it without a lookup.
	 */
	private static UserHelperLocalHome cachedLocalHome = null;

	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
			throws NamingException {
		InitialContext initialContext = new InitialContext(environment);

		try {
			Object objRef = initialContext.lookup(jndiName);

			// only narrow if necessary
			if (!narrowTo.isInstance(Remote.class)) {
				return objRef;
			} else {
				return PortableRemoteObject.narrow(objRef, narrowTo);
			}
		} finally {
			// Closed in finally so the context is released even when the lookup throws.
			initialContext.close();
		}
	}

	/**
	 * Get the local home interface for the stateless session bean.
	 * <p>Use this method when the helper class is called with the context of another bean.
	 * <p>When no bean context is available (e.g. client context), use the {@link #localHome()} method.
	 *
	 * @return the local home interface for the stateless session bean.
	 *
	 * @throws javax.naming.NamingException if the EJB cannot be found in the JNDI registry.
	 */
	public static UserHelperLocalHome getLocalHome()
			throws NamingException {
		if (cachedLocalHome == null) {
			// A null environment makes InitialContext use its default settings.
			cachedLocalHome = (UserHelperLocalHome) lookupHome(null,
					"java:app/saturn/" + "UserHelper!com.jalvinex.sf.server.apps.sfmain.user.UserHelperLocalHome",
					UserHelperLocalHome.class);
		}
		return cachedLocalHome;
	}

	public static UserHelperLocalHome localHome() {
		if (cachedLocalHome == null) {
			try {
				InitialContext initialContext = new InitialContext();
				try {
					// Only the JNDI prefix differs between the two branches; the rest of the name
					// is the same.
					if (runningInWebSphere()) {
						// WebSphere requires a 'jndiName' format of
						// "local:ejb/{locabn}" for local interfaces
						// Note that this 'locabn' is the same as
						// our JNDI_NAME constant.
						cachedLocalHome = (UserHelperLocalHome) initialContext.lookup("local:ejb/"
								+ "java:app/saturn/" + "UserHelper!com.jalvinex.sf.server.apps.sfmain.user.UserHelperLocalHome");
					} else {
						cachedLocalHome = (UserHelperLocalHome) initialContext.lookup("java:app/saturn/" + "UserHelper!com.jalvinex.sf.server.apps.sfmain.user.UserHelperLocalHome");
					}
				} finally {
					initialContext.close();
				}
			} catch (NamingException e) {
				// Lookup failures are wrapped unchecked here, while getLocalHome declares
				// NamingException.
				throw new SfSystemException(e);
			}
		}
		return cachedLocalHome;
	}

	private static boolean runningInWebSphere() {
		// Only the presence of the ws.ext.dirs property is checked; its value is ignored.
		return System.getProperty("ws.ext.dirs") != null;
	}

}
