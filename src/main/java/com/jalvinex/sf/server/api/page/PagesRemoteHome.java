/*
 * Home interface whose create() hands out PagesRemote instances, plus the component and global
 * JNDI names used to find it.
 */
package com.jalvinex.sf.server.api.page;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PagesRemoteHome extends EJBHome {
    public static final String COMP_NAME = "java:comp/env/ejb/Pages";
    public static final String JNDI_NAME = "java:app/saturn/Pages!com.jalvinex.sf.server.api.page.PagesRemoteHome";

    PagesRemote create() throws CreateException, RemoteException;
}
