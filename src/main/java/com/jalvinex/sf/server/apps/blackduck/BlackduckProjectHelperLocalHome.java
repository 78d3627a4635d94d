package com.jalvinex.sf.server.apps.blackduck;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Home interface for BlackduckProjectHelperLocal.
 */

public interface BlackduckProjectHelperLocalHome extends EJBLocalHome {

	/**
	 * The standard (generated) identifier for the component, using
	 * the 'Local' suffix.  What you use for the JNDI name is up to you,
	 * since you specify it at deploy time.  The JndiName is up to you.  Try
	 * to keep the same root name for all parts of the bean, and use Local,
	 * Util, Home, Remote suffixes to distinguish between the interfaces.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/BlackduckProjectHelperLocal";
	/**
	 * Global name that both utility lookups use. Under WebSphere it is looked up with the
	 * "local:ejb/" prefix.
	 */
	public static final String JNDI_NAME = "java:app/saturn/BlackduckProjectHelper!com.jalvinex.sf.server.apps.blackduck.BlackduckProjectHelperLocalHome";

	/**
	 * Each call returns a helper instance.
	 */
	BlackduckProjectHelperLocal create () throws CreateException;
}
