/*
 * Factory for CategorizationLocal: COMP_NAME is the component-environment lookup name, JNDI_NAME
 * the application-scoped one, and create() returns a local bean reference.
 */
package com.jalvinex.sf.server.api.categorization;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Home interface for Categorization.
 */
public interface CategorizationLocalHome extends EJBLocalHome {

  String COMP_NAME = "java:comp/env/ejb/CategorizationLocal";

  String JNDI_NAME = "java:app/saturn/Categorization!com.jalvinex.sf.server.api.categorization.CategorizationLocalHome";

  CategorizationLocal create() throws CreateException;

}
