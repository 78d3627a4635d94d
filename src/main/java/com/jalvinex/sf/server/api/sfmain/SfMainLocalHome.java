package com.jalvinex.sf.server.api.sfmain;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Home interface for SfMain EJB, local client view.
 */
public interface SfMainLocalHome extends EJBLocalHome {

    /** Mapping for accessing beans from environment naming context. */
    String COMP_NAME = "java:comp/env/ejb/SfMainLocal";

    /** JNDI name for getting this bean's home interface. */
    String JNDI_NAME = "java:app/saturn/SfMain!"
            + "com.jalvinex.sf.server.api.sfmain.SfMainLocalHome";

    /**
     * Default create method.
     *
     * @return a new SfMain bean.
     * @throws javax.ejb.CreateException • If an application level error occurs
     * that prevents the bean from being created, this method throws
     *       javax.ejb.CreateException.  One possible cause of an
     * [error] exception would be bean specific application level errors. For
     * example, if the bean does not have a default create method, this
     * exception is thrown.
     */
    SfMainLocal create()
            throws CreateException;
}
