/*
 * Local home for the namespace helper session bean, whose no-argument create returns the local
 * view; JNDI_NAME is the application-scoped name that IntegrationDataNamespaceHelperUtil looks up.
 */
package com.jalvinex.sf.server.apps.integrationdata;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface IntegrationDataNamespaceHelperLocalHome extends EJBLocalHome {

  static final String JNDI_NAME =
      "java:app/saturn/IntegrationDataNamespaceHelper!com.jalvinex.sf.server.apps.integrationdata.IntegrationDataNamespaceHelperLocalHome";
  static final String COMP_NAME =
      "java:comp/env/ejb/IntegrationDataNamespaceHelperLocal";

  public IntegrationDataNamespaceHelperLocal create() throws CreateException;

}
