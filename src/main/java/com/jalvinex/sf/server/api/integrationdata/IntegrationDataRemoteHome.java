package com.jalvinex.sf.server.api.integrationdata;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface IntegrationDataRemoteHome extends EJBHome {

    /**
     * COMP_NAME resolves only inside the calling component's environment. JNDI_NAME is
     * application-scoped and names this home interface after the "!".
     */
    String COMP_NAME = "java:comp/env/ejb/IntegrationData";

    String JNDI_NAME = "java:app/saturn/IntegrationData!com.jalvinex.sf.server.api.integrationdata.IntegrationDataRemoteHome";

    /**
     * Creates an IntegrationData session bean.
     *
     * @throws javax.ejb.CreateException if any problems create the session bean.
     * @throws java.rmi.RemoteException  if any remote invocation exceptions occur.
     */
    IntegrationDataRemote create() throws CreateException, RemoteException;
}
