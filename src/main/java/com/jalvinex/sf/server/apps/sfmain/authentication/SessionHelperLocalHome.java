package com.jalvinex.sf.server.apps.sfmain.authentication;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for Enterprise Bean: SessionHelper
 */
public interface SessionHelperLocalHome
        extends EJBLocalHome {
    /**
     * The lookup helpers use JNDI_NAME. COMP_NAME is the component environment reference.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/SessionHelperLocal";
    public static final String JNDI_NAME =
            "java:app/saturn/SessionHelper!com.jalvinex.sf.server.apps.sfmain.authentication.SessionHelperLocalHome";

    /**
     * Creates an instance of Session Bean: SessionHelper
     */
    public SessionHelperLocal create()
            throws CreateException;

}
