/*
 * Local home for the user helper session bean: its constants give the lookup names, and create
 * returns a UserHelperLocal.
 */
package com.jalvinex.sf.server.apps.sfmain.user;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface UserHelperLocalHome extends EJBLocalHome {
	public final String COMP_NAME = "java:comp/env/ejb/" + "UserHelperLocal";
	public final String JNDI_NAME = "java:app/saturn/" + "UserHelper!com.jalvinex.sf.server.apps.sfmain.user.UserHelperLocalHome";
	
	public UserHelperLocal create()
	throws CreateException;
}
