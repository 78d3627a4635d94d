package com.jalvinex.sf.server.api.frs;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Public Factory class to the Frs Services
 *
 */
public interface FrsLocalHome extends EJBLocalHome {

    /**
     * The name under which the EJBHome object must be registered in the
     * environment naming context.
     */
    final static String COMP_NAME = "java:comp/env/ejb/FrsLocal";

    /**
     * JNDI name for this EJB
     */
    final static String JNDI_NAME = "java:app/saturn/Frs!com.jalvinex.sf.server.api.frs.FrsLocalHome";

    /**
     * Create-method for this EJBHome.
     */
    FrsLocal create() throws CreateException;
}
