/*
 * Factory for CategorizationRemote: COMP_NAME names the component-environment reference, JNDI_NAME
 * the application-scoped binding, and create() may also fail with RemoteException.
 */
package com.jalvinex.sf.server.api.categorization;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for Categorization.
 */
public interface CategorizationRemoteHome extends EJBHome {

  String COMP_NAME = "java:comp/env/ejb/Categorization";

  String JNDI_NAME = "java:app/saturn/Categorization!com.jalvinex.sf.server.api.categorization.CategorizationRemoteHome";

  CategorizationRemote create() throws CreateException, RemoteException;

}
