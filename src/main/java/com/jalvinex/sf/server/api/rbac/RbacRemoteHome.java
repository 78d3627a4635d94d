/*
 * Declares the home of the Rbac bean: create() returns an RbacRemote, and the two constants give
 * its component-environment and application-wide JNDI names.
 */
package com.jalvinex.sf.server.api.rbac;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for Rbac.
 */
public interface RbacRemoteHome
        extends EJBHome
{

    public static final String COMP_NAME = "java:comp/env/ejb/Rbac";

    /**
     * RbacUtil looks up the remote home under this name.
     */
    public static final String JNDI_NAME = "java:app/saturn/Rbac!com.jalvinex.sf.server.api.rbac.RbacRemoteHome";

    public RbacRemote create()
            throws CreateException, RemoteException;

}
