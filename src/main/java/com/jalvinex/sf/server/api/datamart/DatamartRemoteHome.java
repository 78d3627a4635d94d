/*
 * Remote home for the datamart bean: create() returns a DatamartRemote and may throw
 * RemoteException; the two constants are its lookup names.
 */
package com.jalvinex.sf.server.api.datamart;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface DatamartRemoteHome extends EJBHome {

    String COMP_NAME = "java:comp/env/ejb/Datamart";
    String JNDI_NAME = "java:app/saturn/Datamart!com.jalvinex.sf.server.api.datamart.DatamartRemoteHome";

    DatamartRemote create()
        throws CreateException, RemoteException;
}
