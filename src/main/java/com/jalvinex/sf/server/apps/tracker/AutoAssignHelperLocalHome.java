package com.jalvinex.sf.server.apps.tracker;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Home interface for local access to AutoAssignHelper EJBs.
 */
public interface AutoAssignHelperLocalHome extends EJBLocalHome {
    /**
     * Component environment name of the local home interface for the AutoAssignHelper EJB.
     */
    String COMP_NAME = "java:comp/env/ejb/AutoAssignHelperLocal";

    /**
     * JNDI name identifying the local home interface for the AutoAssignHelper EJB.
     */
    String JNDI_NAME = "java:app/saturn/AutoAssignHelper!com.jalvinex.sf.server.apps.tracker.AutoAssignHelperLocalHome";

    /**
     * Create a new entity
     *
     * @return the newly created local interface to the entity encapsulated in a AutoAssignHelperLocal object
     * @throws javax.ejb.CreateException if an error occurred creating the entity
     */
    AutoAssignHelperLocal create()
        throws CreateException;

}
