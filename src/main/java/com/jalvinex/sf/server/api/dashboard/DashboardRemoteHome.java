/*
 * Remote home whose create() yields a DashboardRemote; because EJBHome extends Remote,
 * DashboardUtil narrows it with PortableRemoteObject.
 */
package com.jalvinex.sf.server.api.dashboard;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface DashboardRemoteHome extends EJBHome {

    public static final String COMP_NAME = "java:comp/env/ejb/Dashboard";
    public static final String JNDI_NAME = "java:app/saturn/Dashboard!com.jalvinex.sf.server.api.dashboard.DashboardRemoteHome";

    public DashboardRemote create() throws CreateException, RemoteException;
}
