package com.jalvinex.sf.server.apps.scm;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Home class for the Scm File Helper Session EJB.
 */
public interface ScmFileHelperLocalHome extends EJBLocalHome {

    /**
     * The component environment name of the ScmFileHelperBean.
     */
    String COMP_NAME = "java:comp/env/ejb/ScmFileHelperLocal";

    /**
     * The JNDI name of the ScmFileHelperBean.
     */
    String JNDI_NAME = "java:global/saturn/saturn/ScmFileHelper!com.jalvinex.sf.server.apps.scm.ScmFileHelperLocalHome";

    /**
     * Creates the EJB
     *
     * @return the EJB
     * @throws CreateException incorrect state to create
     */
    ScmFileHelperLocal create() throws CreateException;
}
