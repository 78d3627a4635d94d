/*
 * Local home for value-helper session beans; IntegrationDataValueHelperUtil looks up JNDI_NAME,
 * prefixed with local:ejb/ under WebSphere, and caches the result.
 */
package com.jalvinex.sf.server.apps.integrationdata;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface IntegrationDataValueHelperLocalHome extends EJBLocalHome {
    final String COMP_NAME = "java:comp/env/ejb/IntegrationDataValueHelperLocal";
    final String JNDI_NAME = "java:app/saturn/IntegrationDataValueHelper!com.jalvinex.sf.server.apps.integrationdata.IntegrationDataValueHelperLocalHome";

    IntegrationDataValueHelperLocal create() throws CreateException;
}
