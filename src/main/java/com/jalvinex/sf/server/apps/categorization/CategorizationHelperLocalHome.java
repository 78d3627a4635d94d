/*
 * Local EJB home for the categorization helper. create() returns a new local view, and JNDI_NAME
 * is the application-scoped name that CategorizationHelperUtil looks up.
 */
package com.jalvinex.sf.server.apps.categorization;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface CategorizationHelperLocalHome extends EJBLocalHome {
	String COMP_NAME = "java:comp/env/ejb/CategorizationHelperLocal";
	String JNDI_NAME = "java:app/saturn/CategorizationHelper!" + "com.jalvinex.sf.server.apps.categorization.CategorizationHelperLocalHome";

	CategorizationHelperLocal create() throws CreateException;
}
