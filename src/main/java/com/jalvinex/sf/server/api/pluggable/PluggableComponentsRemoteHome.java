/*
 * EJB 2.x home for the PluggableComponents bean: create() returns a PluggableComponentsRemote
 * stub, and the two constants give its environment-relative and application-scoped JNDI names.
 */
package com.jalvinex.sf.server.api.pluggable;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public interface PluggableComponentsRemoteHome extends javax.ejb.EJBHome {
    public static final String COMP_NAME = "java:comp/env/ejb/PluggableComponents";
    public static final String JNDI_NAME = "java:app/saturn/PluggableComponents!com.jalvinex.sf.server.api.pluggable.PluggableComponentsRemoteHome";

    public PluggableComponentsRemote create() throws CreateException, RemoteException;
}
