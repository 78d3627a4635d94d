package com.jalvinex.sf.server.apps.discussion;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home of the trusted user helper session bean. TrustedUserHelperUtil looks it up by
 * JNDI_NAME, adding the local:ejb/ prefix on WebSphere, rather than by COMP_NAME.
 */
public interface TrustedUserHelperLocalHome
        extends EJBLocalHome {
//  ************************************************************************
//  Class Constants
//  ************************************************************************

    /**
     * The COMP_NAME is the component name that client code can use when looking up the Home interface of this bean.
     */
    String COMP_NAME = "java:comp/env/ejb/TrustedUserHelperLocal";

    /**
     * JNDI_NAME is used by clients when looking up the local home interface of this bean.
     */
    String JNDI_NAME = "java:app/saturn/TrustedUserHelper!com.jalvinex.sf.server.apps.discussion.TrustedUserHelperLocalHome";

    /**
     * Creates a trusted user helper.
     *
     * @return the local trusted user helper
     * @exception javax.ejb.CreateException if the bean cannot be created
     */
    TrustedUserHelperLocal create()
            throws CreateException;
}
