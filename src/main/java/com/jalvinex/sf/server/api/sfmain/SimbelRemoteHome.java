package com.jalvinex.sf.server.api.sfmain;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * SIMBEL Bean home interface.
 */
public interface SimbelRemoteHome extends EJBHome {
    /** Mapping for accessing beans from environment naming context. */
    String COMP_NAME = "java:comp/env/ejb/Simbel";

    /** JNDI name for getting home interface. */
    String JNDI_NAME = "java:app/saturn/Simbel!"
            + "com.jalvinex.sf.server.api.sfmain.SimbelRemoteHome";

    /**
     * Default create method.
     *
     * @return a new Simbel bean.
     * @throws java.rmi.RemoteException
     * [error] - If an exception occurs during the create method call, the
     * container may, optionally, throw a RemoteException.
     * @throws javax.ejb.CreateException • If an application level error occurs
     * that prevents the bean from being created, this method throws
     * javax.ejb.CreateException. One possible cause of an [error] exception
     * would be bean specific application level errors. For example, if the bean
     * does not have a default create method, this exception is thrown.
     */
    SimbelRemote create()
            throws CreateException, RemoteException;
}
