/*
 * Declares the local home for the IntegrationData bean: create() returns a new
 * IntegrationDataLocal, and the two constants give its component-environment and
 * application-scoped JNDI names.
 */
package com.jalvinex.sf.server.api.integrationdata;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for Enterprise Bean: IntegrationData
 */
public interface IntegrationDataLocalHome extends EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/IntegrationDataLocal";
    public static final String JNDI_NAME = "java:app/saturn/IntegrationData!com.jalvinex.sf.server.api.integrationdata.IntegrationDataLocalHome";

    /**
     * Creates an IntegrationDataLocal
     */
    IntegrationDataLocal create() throws CreateException;
}
