package com.jalvinex.sf.server.api.sfmain;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * SIMBEL Bean home interface.
 *
 */
public interface SimbelLocalHome extends EJBLocalHome {
    /** Mapping for accessing beans from environment naming context. */
    String COMP_NAME = "java:comp/env/ejb/SimbelLocal";

    /** JNDI name for getting home interface. */
    String JNDI_NAME = "java:app/saturn/Simbel!"
            + "com.jalvinex.sf.server.api.sfmain.SimbelLocalHome";

    /**
     * Default create method.
     *
     * @return a new Simbel bean.
     * @throws javax.ejb.CreateException • If an application level error occurs
     * that prevents the bean from being created, this method throws
     * javax.ejb.CreateException. One possible cause of an [error] exception
     * would be bean specific application level errors. For example, if the bean
     * does not have a default create method, this exception is thrown.
     */
    SimbelLocal create()
            throws CreateException;
}
