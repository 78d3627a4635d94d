package com.jalvinex.sf.server.apps.sfmain.messaging;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * local home interface for DigestHelperBean
 * 
 */
public interface DigestHelperLocalHome extends EJBLocalHome {

    /**
     * JNDI name of the local home.
     */
    String JNDI_NAME = "java:app/saturn/DigestHelper!com.jalvinex.sf.server.apps.sfmain.messaging.DigestHelperLocalHome";

    /**
     * Component environment name of the local reference.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/DigestHelperLocal";

    /**
     * default create method
     */
    public DigestHelperLocal create() throws CreateException;

}
