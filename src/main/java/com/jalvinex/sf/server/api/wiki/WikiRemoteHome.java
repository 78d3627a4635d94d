/*
 * Remote EJB home whose create() yields a WikiRemote and, being remote, declares RemoteException;
 * WikiUtil narrows it after lookup.
 */
package com.jalvinex.sf.server.api.wiki;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Wiki Interface
 */

public interface WikiRemoteHome extends EJBHome {

	String COMP_NAME = "java:comp/env/ejb/Wiki";

	String JNDI_NAME = "java:app/saturn/Wiki!com.jalvinex.sf.server.api.wiki.WikiRemoteHome";

	WikiRemote create() throws CreateException, RemoteException;

}
