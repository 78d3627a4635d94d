/*
 * Local home interface for the external system helper session bean; its no-argument create returns
 * the business interface, and ExternalSystemHelperUtil finds it under JNDI_NAME.
 */
package com.jalvinex.sf.server.apps.sfmain.integration;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ExternalSystemHelperLocalHome extends EJBLocalHome {

    String COMP_NAME = "java:comp/env/ejb/ExternalSystemHelperLocal";
    String JNDI_NAME = "java:app/saturn/ExternalSystemHelper!"
                       + "com.jalvinex.sf.server.apps.sfmain.integration.ExternalSystemHelperLocalHome";

    ExternalSystemHelperLocal create() throws CreateException;

}
