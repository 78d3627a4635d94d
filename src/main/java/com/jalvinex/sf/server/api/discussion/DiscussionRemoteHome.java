/*
 * Remote EJB home for the discussion component. create() yields a DiscussionRemote, and JNDI_NAME
 * is the name under which clients look up this home.
 */
package com.jalvinex.sf.server.api.discussion;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface DiscussionRemoteHome extends EJBHome {
    String COMP_NAME = "java:comp/env/ejb/Discussion";
    String JNDI_NAME = "java:app/saturn/Discussion!com.jalvinex.sf.server.api.discussion.DiscussionRemoteHome";

    DiscussionRemote create() throws CreateException, RemoteException;
}
