/*
 * EJB 2.x home interface whose create() yields a DocManRemote. JNDI_NAME is the global name that
 * DocManUtil.getHome looks up.
 */
package com.jalvinex.sf.server.api.docman;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface DocManRemoteHome extends EJBHome {
    DocManRemote create()
            throws CreateException, RemoteException;

    public static final String JNDI_NAME = "java:app/saturn/DocMan!com.jalvinex.sf.server.api.docman.DocManRemoteHome";
    public static final String COMP_NAME = "java:comp/env/ejb/DocMan";

}
