/*
 * Local home for BlackduckLocal: look it up under JNDI_NAME, or COMP_NAME within a component's
 * environment, then call create().
 */
package com.jalvinex.sf.server.api.blackduck;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface BlackduckLocalHome extends EJBLocalHome {

	public static final String COMP_NAME = "java:comp/env/ejb/BlackduckLocal";
	public static final String JNDI_NAME = "java:app/saturn/Blackduck!com.jalvinex.sf.server.api.blackduck.BlackduckLocalHome";

	BlackduckLocal create()
		throws CreateException;
}
