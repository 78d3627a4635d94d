/*
 * Local home for namespace entities: create takes the namespace name, and entities can be found by
 * guid or by name.
 */
package com.jalvinex.sf.server.apps.integrationdata;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface IntegrationDataNamespaceLocalHome extends SfEntityLocalHome {

  static final String JNDI_NAME =
      "java:app/saturn/IntegrationDataNamespace!com.jalvinex.sf.server.apps.integrationdata.IntegrationDataNamespaceLocalHome";
  /**
   * Component alias
   */
  static final String COMP_NAME =
      "java:comp/env/ejb/IntegrationDataNamespaceLocal";

  public IntegrationDataNamespaceLocal create(String namespace) throws CreateException;

  public IntegrationDataNamespaceLocal findByPrimaryKey(String id) throws FinderException;

  /**
   * Throws FinderException when no namespace has the name; IntegrationDataNamespaceHelperBean
   * relies on this to decide whether to create one.
   */
  public IntegrationDataNamespaceLocal findByName(String name) throws FinderException;
}
