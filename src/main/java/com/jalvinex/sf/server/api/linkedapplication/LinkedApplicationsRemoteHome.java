/*
 * EJB home for the remote linked-application interface; create() returns the remote reference the
 * RMI stub calls.
 */
package com.jalvinex.sf.server.api.linkedapplication;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for the linkedapplication EJB.
 */
public interface LinkedApplicationsRemoteHome extends EJBHome {
    String COMP_NAME = "java:comp/env/ejb/LinkedApplications";
    /**
     * LinkedApplicationsUtil repeats this name as a literal.
     */
    String JNDI_NAME = "java:app/saturn/LinkedApplications!com.jalvinex.sf.server.api.linkedapplication.LinkedApplicationsRemoteHome";

    LinkedApplicationsRemote create() throws CreateException, RemoteException;
}
