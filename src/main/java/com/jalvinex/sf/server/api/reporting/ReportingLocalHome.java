package com.jalvinex.sf.server.api.reporting;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * EJB local home interface type for the <code>Reporting</code> service.
 *
 * @see com.jalvinex.sf.server.api.reporting.ReportingLocal
 * @see Reporting
 */
public interface ReportingLocalHome extends EJBLocalHome {

    /**
     * Component name of local home interface of session EJB reporting services.
     */
    static final String COMP_NAME = "java:comp/env/ejb/ReportingLocal";

    /**
     * JNDI name of local home interface of session EJB reporting services.
     */
    static final String JNDI_NAME = "java:app/saturn/Reporting!com.jalvinex.sf.server.api.reporting.ReportingLocalHome";

    /**
     * Create session EJB local object for <code>Reporting</code> service.
     *
     * @return session EJB local object
     * @throws CreateException if error occurs creating session EJB local object
     */
    ReportingLocal create() throws CreateException;

}
