/*
 * Remote EJB home whose create() yields FrsRemote, found through the environment name or the
 * application JNDI name.
 */
package com.jalvinex.sf.server.api.frs;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface FrsRemoteHome extends EJBHome {
    /**
     * Remote counterpart of FrsLocalHome's "ejb/FrsLocal" entry.
     */
    final static String COMP_NAME = "java:comp/env/ejb/Frs";

    /**
     * JNDI name for this EJB
     */
    final static String JNDI_NAME = "java:app/saturn/Frs!com.jalvinex.sf.server.api.frs.FrsRemoteHome";

    /**
     * Create-method for this EJBHome.
     */
    FrsRemote create() throws CreateException, RemoteException;
}
