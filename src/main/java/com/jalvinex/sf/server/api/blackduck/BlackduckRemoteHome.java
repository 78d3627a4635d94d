/*
 * Remote home for BlackduckRemote: look it up under JNDI_NAME or COMP_NAME and call create(),
 * which may also throw RemoteException.
 */
package com.jalvinex.sf.server.api.blackduck;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface BlackduckRemoteHome extends EJBHome {

	public static final String COMP_NAME = "java:comp/env/ejb/Blackduck";
	public static final String JNDI_NAME = "java:app/saturn/Blackduck!com.jalvinex.sf.server.api.blackduck.BlackduckRemoteHome";
	
	  BlackduckRemote create() throws CreateException, RemoteException;

}
