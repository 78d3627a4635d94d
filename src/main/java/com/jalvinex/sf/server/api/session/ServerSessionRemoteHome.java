/*
 * Remote home for the session bean: create() returns a ServerSessionRemote, and the constants give
 * the names used to look up the home.
 */
package com.jalvinex.sf.server.api.session;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ServerSessionRemoteHome extends EJBHome {
    String COMP_NAME = "java:comp/env/ejb/ServerSession";
    String JNDI_NAME = "java:app/saturn/ServerSession!com.jalvinex.sf.server.api.session.ServerSessionRemoteHome";

    ServerSessionRemote create() throws CreateException, RemoteException;
}
