package com.jalvinex.sf.server.api.statistics;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home for the Statistics bean. create returns the remote interface.
 */
public interface StatisticsRemoteHome extends EJBHome {

  /**
   * Used to get the statistics remote object
   */
  String COMP_NAME = "java:comp/env/ejb/Statistics";
  /**
   * Portable global JNDI name for the home. COMP_NAME is the component-environment reference.
   */
  String JNDI_NAME = "java:app/saturn/Statistics!com.jalvinex.sf.server.api.statistics.StatisticsRemoteHome";


  /**
   * Create method
   *
   * @return the statistics remote object
   * @throws CreateException if error occurs while creating EJBean
   * @throws RemoteException if error occurs while calling method
   */
  StatisticsRemote create() throws CreateException, RemoteException;

} // end RemoteHome
