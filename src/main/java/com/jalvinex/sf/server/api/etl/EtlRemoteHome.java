/*
 * Remote home that EtlRmiStub and EtlUtil narrow from a JNDI reference and call create() on to
 * obtain an EtlRemote.
 */
package com.jalvinex.sf.server.api.etl;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface EtlRemoteHome extends EJBHome {

    String COMP_NAME = "java:comp/env/ejb/Etl";
    public static final String JNDI_NAME = "java:app/saturn/Etl!com.jalvinex.sf.server.api.etl.EtlRemoteHome";

    public EtlRemote create() throws CreateException, RemoteException;
}
