package com.jalvinex.sf.server.api.sfmain;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for SfMain EJB.
 */
public interface SfMainRemoteHome extends EJBHome {

    /** Mapping for accessing beans from environment naming context. */
    String COMP_NAME = "java:comp/env/ejb/SfMain";

    /** JNDI name for getting this bean's home interface. */
    String JNDI_NAME = "java:app/saturn/SfMain!"
            + "com.jalvinex.sf.server.api.sfmain.SfMainRemoteHome";

    /**
     * Default create method.
     *
     * @return a new SfMain bean.
     * @throws java.rmi.RemoteException
     * [error] - If an exception occurs during the create method call, the
     * container may, optionally, throw a RemoteException.
     * @throws javax.ejb.CreateException • If an application level error occurs
     * that prevents the bean from being created, this method throws
     *       javax.ejb.CreateException.  One possible cause of an
     * [error] exception would be bean specific application level errors. For
     * example, if the bean does not have a default create method, this
     * exception is thrown.
     */
    SfMainRemote create()
            throws CreateException, RemoteException;
}
