package com.jalvinex.sf.server.api.planning;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home for the PlanningApp session bean.
 */
public interface PlanningAppRemoteHome extends EJBHome
{
    String COMP_NAME = "java:comp/env/ejb/PlanningApp";
    /**
     * Portable java:app name of the remote home in the saturn module; PlanningAppUtil looks the
     * remote home up by this constant.
     */
    String JNDI_NAME =
            "java:app/saturn/PlanningApp!com.jalvinex.sf.server.api.planning.PlanningAppRemoteHome";

    /**
     * Creates a remote interface to the Planning services bean.
     *
     * @return the created remote interface to the Planning app.
     * @throws CreateException Thrown if the bean could not be created.
     * @throws RemoteException Thrown on RMI error.
     */
    PlanningAppRemote create() throws CreateException, RemoteException;
}
